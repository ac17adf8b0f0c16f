/*
 * Binds the daily-task list, where each row shows the action name and then either a prompt text or
 * a finished icon, depending on whether the action is done. Taps on the status text go to the
 * OnItemListener supplied at construction, which receives the row's ActionsBean.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SignInBean;

import java.util.ArrayList;
import java.util.List;

public class EveryDayTaskAdapter extends BaseQuickAdapter<SignInBean.ActionsBean,BaseViewHolder> {
    private Context context;
    /**
     * Holds the same list reference passed to the superclass; the constructor replaces the initial
     * empty list.
     */
    private List<SignInBean.ActionsBean>  data=new ArrayList<>();

    public OnItemListener onItemListener;



    public EveryDayTaskAdapter(Context context,int layoutResId, @Nullable List<SignInBean.ActionsBean> data,OnItemListener onItemListener) {
        super(layoutResId, data);
        this.data=data;
        this. context=context;
        this.onItemListener=onItemListener;
        
    }

    @Override
    protected void convert(BaseViewHolder helper, final SignInBean.ActionsBean item) {
        helper.setText(R.id.every_day_title,item.getActionName());
        final  TextView view= helper.getView(R.id.every_day_status);
        final ImageView taskFinish= helper.getView(R.id.task_finish);
        // isActionValue false means the action is not done yet, so the prompt shows in grey and
        // the finished icon is hidden; true flips both, which means a recycled row always gets
        // both views set.
        if (!item.isActionValue()){
             view.setText("去完成");
             view.setVisibility(View.VISIBLE);
             view.setTextColor(context.getResources().getColor(R.color.colorBEBEBE));
             taskFinish.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.GONE);
            taskFinish.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind, so the captured item matches what the row
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemListener.OnListener(item);
            }
        });

    }

    /**
     * Implemented by the host to react when a task's status text is tapped.
     */
    public  interface OnItemListener{
        public  void  OnListener(SignInBean.ActionsBean actionsBean);
    }


}
