/*
 * Binds course items to rows that show the cover, name, a newest or hot tag, episode count, times
 * and a price status. The status depends on UserPrefManager.isVip(): VIP users see only the free
 * or VIP-privilege label. Other users see purchased, free or a formatted price, with the matching
 * icon shown or hidden.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class UpdateCourseAdapter extends BaseQuickAdapter<UpdateCourseBean, BaseViewHolder> {

    public UpdateCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpdateCourseBean item) {
        final ImageView iv = helper.getView(R.id.iv_cover_pic);
        // The tag is set to the cover URL right before the comparison, so the load runs whenever
        // getCoverpic() is non-null and is skipped for a null URL.
        iv.setTag(R.id.image_key,item.getCoverpic());
        if (iv.getTag(R.id.image_key) != null && (iv.getTag(R.id.image_key)).equals(item.getCoverpic())){
            GlideUtils.loadRoundImage(mContext, helper.getView(R.id.iv_cover_pic), item.getCoverpic(), R.drawable.ic_placeholder_banner);
        }
        helper.setText(R.id.tv_cover_name, item.getCoursename());
        // Course type "1" shows the blue newest tag and "2" the red hot tag. Any other type hides
        // the tag with setVisible, which keeps its space.
        if (item.getCoursetype().equals("1")) {
            helper.setText(R.id.tv_cover_type, "最新");
            helper.setVisible(R.id.tv_cover_type, true);
            helper.setBackgroundRes(R.id.tv_cover_type, R.drawable.bg_tag_type_blue);
        } else if (item.getCoursetype().equals("2")) {
            helper.setText(R.id.tv_cover_type, "热门");
            helper.setVisible(R.id.tv_cover_type, true);
            helper.setBackgroundRes(R.id.tv_cover_type, R.drawable.bg_tag_type_red);
        } else {
            helper.setVisible(R.id.tv_cover_type, false);
        }
        helper.setText(R.id.tv_totalepisodesr, "共" + item.getTotalepisodes() + "集");
        helper.setText(R.id.tv_times, item.getTimes());
        if (UserPrefManager.isVip()){
            if (item.getPrice().equals("0")){
                helper.setText(R.id.tv_status,"免费");
                helper.setGone(R.id.iv_icon,false);
            }else {
                helper.setVisible(R.id.iv_icon,true);
                helper.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_vip));
                try {
                    helper.setText(R.id.tv_status,"VIP特权");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // For non-VIP users, isbuy "0" means already bought and "1" means not bought. In the
            // "1" case, price "0" shows free and anything else shows the currency icon with the
            // price formatted by AmountUtils. Any other isbuy value leaves tv_status and iv_icon
            // as the recycled row last set them.
            if (item.getIsbuy().equals("0")){
                helper.setText(R.id.tv_status, "已购买");
                helper.setGone(R.id.iv_icon,false);
            }else if (item.getIsbuy().equals("1")){
                if (item.getPrice().equals("0")){
                    helper.setText(R.id.tv_status,"免费");
                    helper.setGone(R.id.iv_icon,false);
                }else {
                    helper.setVisible(R.id.iv_icon,true);
                    helper.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_currency));
                    try {
                        // If formatting the price throws, the exception is only printed and
                        // tv_status keeps its earlier text.
                        helper.setText(R.id.tv_status, "¥" + AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
