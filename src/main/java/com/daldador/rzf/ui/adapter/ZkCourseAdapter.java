/*
 * Binds ZkCourseInfoBean items: a rounded cover loaded with Glide, the course name, and current
 * and original prices converted from cents to yuan. The original price is drawn struck through.
 */
package com.daldador.rzf.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;

public class ZkCourseAdapter extends BaseQuickAdapter<ZkCourseInfoBean, BaseViewHolder> {
    /**
     * The layout resource must contain the cover, name and both price ids that convert writes to.
     */
    public ZkCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ZkCourseInfoBean item) {
        ImageView coverPic = helper.getView(R.id.iv_cover_pic);
        // The tag is set just before it is compared, so the check passes whenever the URL is
        // non-null; with a null URL the tag is null and no load starts.
        coverPic.setTag(R.id.image_key,item.getSimgurl());
        if(coverPic.getTag(R.id.image_key)!=null&&coverPic.getTag(R.id.image_key).equals(item.getSimgurl())){
            GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic), item.getSimgurl(), R.drawable.ic_placeholder_banner);
        }
        helper.setText(R.id.tv_cover_name, item.getSname());
        // Prices are given in cents and shown in yuan with the fractional part kept, e.g. "1999"
        // shows as 19.99.
        String price = AmountUtils.twoDecFormatChangeF2Y(item.getPrice());
        String oldPrice = AmountUtils.twoDecFormatChangeF2Y(item.getOldprice());
        // Labels read "现价" (current price) and "原价" (original price), each followed by "元".
        helper.setText(R.id.tv_price, "现价:" + price + "元");
        helper.setText(R.id.tv_old_price, "原价:" + oldPrice + "元");
        TextView textView = helper.getView(R.id.tv_old_price);
        // Adds the strike-through flag while keeping the other paint flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
