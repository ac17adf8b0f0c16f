/*
 * Binds Hi-coin records, copying the payment type, the amount with a Hi币 suffix, and the update
 * time straight from HiMoneyRecordBean.
 */
package com.daldador.rzf.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;

import java.util.List;

public class HiMoneyRecordAdapter extends BaseQuickAdapter<HiMoneyRecordBean,BaseViewHolder> {

    public HiMoneyRecordAdapter(int layoutResId, @Nullable List<HiMoneyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HiMoneyRecordBean item) {
        helper.setText(R.id.text,item.getPaytype());
        // The concatenation turns the number into text; for example, 50 shows as 50Hi币.
        helper.setText(R.id.money,item.getNum()+"Hi币");
        helper.setText(R.id.time,item.getUpdatetime());

    }
}
