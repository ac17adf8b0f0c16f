/*
 * Lists coin packages with their prices and highlights one of them. The highlighted row is the one
 * whose coin count equals the value passed to currSelectPayMoad, or the first row while that value
 * is still 0. The last row bound as highlighted is kept in selectView, which callers read through
 * getSelectView and reset through clearSelect.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HiListBean;

import java.util.List;

public class PayModuleAdapter extends BaseQuickAdapter<HiListBean, BaseViewHolder> {

    private Context context;
    /**
     * 0 means no package has been chosen yet; any other value is compared with each item's coin
     * count.
     */
    private int approximatePrice = 0;

    public PayModuleAdapter(Context context, int layoutResId, @Nullable List<HiListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void currSelectPayMoad(int moad){
        approximatePrice = moad;
    }

    private View selectView;

    @Override
    protected void convert(BaseViewHolder helper, HiListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.hipay_item_layout);

        // With no choice made, position 0 is highlighted by default; e.g. counts 10 and 50 with
        // approximatePrice 0 highlight the 10 row.
        if(approximatePrice == 0 && helper.getAdapterPosition() == 0){
            linearLayout.setSelected(true);
            selectView = linearLayout;
        }
        // An item whose count is 0 matches while nothing is chosen, so it is highlighted as well.
        if(item.getNum() == approximatePrice){
            linearLayout.setSelected(true);
            selectView = linearLayout;
        }

        TextView money = helper.getView(R.id.my_hi_money);
        TextView price = helper.getView(R.id.my_money);
        money.setText(item.getNum()+"Hi币");
        price.setText(item.getPrice()+"元");

    }

    /**
     * Returns the highlighted row bound last, or null before any row matched or after clearSelect.
     */
    public View getSelectView(){
        return selectView;
    }
    public void clearSelect(){
        selectView = null;
    }


}
