/*
 * Binds each function row: the bean's title goes into item_text, and its getIco value, read as a
 * drawable resource id, becomes the item_icon image.
 */
package com.daldador.rzf.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MineFunctionBean;

import java.util.List;

public class MineFunctionAdapter extends BaseQuickAdapter<MineFunctionBean, BaseViewHolder> {
    public MineFunctionAdapter(int layoutResId, @Nullable List<MineFunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFunctionBean item) {

        TextView item_text = helper.getView(R.id.item_text);
        item_text.setText(item.getTitle());
        // getIco must return a valid drawable resource id, which is resolved through the base
        // adapter's mContext resources.
        helper.setImageDrawable(R.id.item_icon, mContext.getResources().getDrawable(item.getIco()));
    }
}
