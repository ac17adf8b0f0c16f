/*
 * Binds privilege entries into rows with a picture, a title and price text. VIP users see a single
 * privilege label. Others see the current price and the old price, both formatted by AmountUtils,
 * with the old price struck through.
 */
package com.daldador.rzf.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class ProSysListAdapter extends BaseQuickAdapter<ProDetailBean.TxlistBean, BaseViewHolder> {
    public ProSysListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProDetailBean.TxlistBean item) {
        // A non-empty URL is loaded here, and the tag block below loads it a second time into the
        // same view.
        if (!TextUtils.isEmpty(item.getSimgurl())) {

            GlideUtils.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic),
                    item.getSimgurl(), R.drawable.ic_placeholder_banner);
        }
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        //每次滚动会执行
        iv_pic.setTag(R.id.image_key,item.getSimgurl());
        if (iv_pic.getTag(R.id.image_key) != null) {
            if (iv_pic.getTag(R.id.image_key).equals(item.getSimgurl())) {
                GlideUtils.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic),
                        item.getSimgurl(), R.drawable.ic_placeholder_banner);
            }
        }



        helper.setText(R.id.tv_title,item.getSname());//特权的标题


        // In the VIP branch the old-price view is neither filled nor given the strike-through.
        if(UserPrefManager.isVip()){
            helper.setText(R.id.tv_price,"VIP特权");
        }else {
            // If either format call throws, the trace is printed and the rest keep their earlier
            // text; the current price may already be set when the old price fails.
            try {
                helper.setText(R.id.tv_price,"¥"+AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));
                helper.setText(R.id.tv_old_price,"原价"+AmountUtils.twoDecFormatChangeF2Y(item.getOldprice()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //给原价加删除线
            TextView tvOldPrice = helper.getView(R.id.tv_old_price);
            // Adds strike-through while keeping the existing paint flags, including
            // anti-aliasing.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


    }
}
