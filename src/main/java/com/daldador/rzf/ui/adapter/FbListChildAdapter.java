/*
 * Binds one course cell in a section grid: cover, name, episode count, times text, and a status
 * label with an optional icon. The status depends on UserPrefManager.isVip() and on the course's
 * price and isbuy strings. VIP users see the free label when the price is "0" and the VIP label
 * with its icon otherwise. Other users see the purchased label when isbuy is "0"; when it is "1"
 * they see either the free label or the converted price with a currency icon.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class FbListChildAdapter extends BaseQuickAdapter<FbListBean.CourselistBean, BaseViewHolder> {

    public FbListChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, FbListBean.CourselistBean item) {
        ImageView imageView = holder.getView(R.id.iv_cover_pic);
        imageView.setTag(R.id.image_key, item.getCoverpic());
        if (imageView.getTag(R.id.image_key) != null && imageView.getTag(R.id.image_key).equals(item.getCoverpic())) {
            GlideUtils.loadImage(mContext, holder.getView(R.id.iv_cover_pic), item.getCoverpic(), R.drawable.ic_placeholder_banner);
        }
        holder.setText(R.id.tv_cover_name, item.getCoursename());
        // Wraps the count in a fixed prefix and suffix; for example, a count of 12 gives 共12集.
        holder.setText(R.id.tv_totalepisodesr, "共" + item.getTotalepisodes() + "集");
        holder.setText(R.id.tv_times, item.getTimes());


        // price and isbuy are compared by calling equals on them, so a null price or isbuy would
        // throw NullPointerException here.
        if (UserPrefManager.isVip()) {
            //处理vip用户
            if (item.getPrice().equals("0")) {
                holder.setText(R.id.tv_status, "免费");
                // Passing false to setGone hides the icon with GONE, so it takes no space.
                holder.setGone(R.id.iv_icon, false);
            } else {
                holder.setVisible(R.id.iv_icon, true);
                holder.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_vip));
                try {
                    holder.setText(R.id.tv_status, "VIP特权");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // When isbuy is neither "0" nor "1", the status label and icon keep whatever the
            // recycled view last showed.
            if (item.getIsbuy().equals("0")) {
                holder.setText(R.id.tv_status, "已购买");
                holder.setGone(R.id.iv_icon, false);
            } else if (item.getIsbuy().equals("1")) {
                if (item.getPrice().equals("0")) {
                    holder.setText(R.id.tv_status, "免费");
                    holder.setGone(R.id.iv_icon, false);
                } else {

                    holder.setVisible(R.id.iv_icon, true);
                    holder.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_currency));
                    try {
                        // The price string goes through twoDecFormatChangeF2Y before the yuan sign
                        // is prefixed; the catch lets the row finish binding if that helper
                        // throws.
                        holder.setText(R.id.tv_status, "¥" + AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
