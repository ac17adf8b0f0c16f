/*
 * Binds SystemBean cards with a picture, a name and price text. VIP users see the VIP label in the
 * price field. Other users see the current and original prices, both passed through
 * AmountUtils.twoDecFormatChangeF2Y, with the original price struck through.
 */
package com.daldador.rzf.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SystemBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class GoodSystemListAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {


    public GoodSystemListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, SystemBean item) {

        ImageView imageView = holder.getView(R.id.iv_pic);
        // Stores the picture URL on the view under image_key right before comparing it, so the
        // load runs whenever the URL is non-null.
        imageView.setTag(R.id.image_key, item.getPic());
        if (imageView.getTag(R.id.image_key) != null && imageView.getTag(R.id.image_key).equals(item.getPic())) {
            GlideUtils.loadImage(mContext, holder.getView(R.id.iv_pic), item.getPic(), R.drawable.ic_placeholder_banner);
        }

        holder.setText(R.id.tv_title, item.getSname());

        if (UserPrefManager.isVip()) {
            holder.setText(R.id.tv_price, "VIP特权");
        } else {
            // Both conversions share one try block, so if the first one throws, the old-price text
            // is not set on this bind.
            try {
                holder.setText(R.id.tv_price, "¥" + AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));
                holder.setText(R.id.tv_old_price, "原价" + AmountUtils.twoDecFormatChangeF2Y(item.getOldprice()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = holder.getView(R.id.tv_old_price);
            // Add strike-through on top of the existing paint flags, antialias included.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}
