/*
 * Lists sign-in actions and marks each as done or not done from its boolean action value.
 */
package com.daldador.rzf.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SignInBean;

public class SignInTaskAdapter extends BaseQuickAdapter<SignInBean.ActionsBean, BaseViewHolder> {

    public SignInTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.ActionsBean item) {
        helper.setText(R.id.tv_action_name,item.getActionName());
        // Done actions get the blue mark, color_007 text and the completed label; the rest get the
        // gray mark, color_979 text and the not-completed label. Both branches set every view, so
        // a recycled row never keeps the previous item's look.
        if (item.isActionValue()){
            helper.setImageDrawable(R.id.iv_options, ContextCompat.getDrawable(mContext, R.drawable.bg_oval_blue));
            helper.setTextColor(R.id.tv_action_name,ContextCompat.getColor(mContext,R.color.color_007));
            helper.setTextColor(R.id.tv_action_value,ContextCompat.getColor(mContext,R.color.color_007));
            helper.setText(R.id.tv_action_value,"已完成");
        }else {
            helper.setImageDrawable(R.id.iv_options, ContextCompat.getDrawable(mContext, R.drawable.bg_oval_gray));
            helper.setTextColor(R.id.tv_action_name,ContextCompat.getColor(mContext,R.color.color_979));
            helper.setTextColor(R.id.tv_action_value,ContextCompat.getColor(mContext,R.color.color_979));
            helper.setText(R.id.tv_action_value,"未完成");
        }
    }
}
