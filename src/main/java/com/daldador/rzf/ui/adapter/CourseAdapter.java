/*
 * Binds course cards with a rounded cover, name, newest or hot tag, episode count, play count and
 * a status label. The label's text and icon depend on UserPrefManager.isVip(), the item's isbuy
 * flag and its price. The VIP state is read at bind time, so a change appears only after the rows
 * are bound again.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class CourseAdapter extends BaseQuickAdapter<CourseInfoBean, BaseViewHolder> {

    public CourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfoBean item) {

        ImageView iv_cover_pic = helper.getView(R.id.iv_cover_pic);
        // The tag is set to coverpic and read straight back, so the check passes whenever coverpic
        // is non-null; a null cover skips the image load.
        iv_cover_pic.setTag(R.id.image_key, item.getCoverpic());
        if (iv_cover_pic.getTag(R.id.image_key) != null && iv_cover_pic.getTag(R.id.image_key).equals(item.getCoverpic())) {
            GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic), item.getCoverpic(), R.drawable.ic_placeholder_banner);
        }
        helper.setText(R.id.tv_cover_name, item.getCoursename());

        // Type "1" gives the blue "最新" tag, type "2" the red "热门" tag, and any other value hides
        // it.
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
        //共多少集
        helper.setText(R.id.tv_totalepisodesr, "共" + item.getTotalepisodes() + "集");
        //播放次数
        helper.setText(R.id.tv_times, item.getTimes());


        // VIP users see "免费" with no icon when the price is exactly "0"; for any other price they
        // see the VIP icon and "VIP特权".
        if (UserPrefManager.isVip()) {
            if (item.getPrice().equals("0")) {
                helper.setText(R.id.tv_status, "免费");
                // setGone with false sets the icon to GONE, so the status text takes its space.
                helper.setGone(R.id.iv_icon, false);
            } else {
                helper.setVisible(R.id.iv_icon, true);
                helper.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_vip));
                try {
                    helper.setText(R.id.tv_status, "VIP特权");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For non-VIP users, isbuy "0" marks the course as bought and "1" falls through to the
            // price check. Any other value leaves tv_status and iv_icon as the recycled row last
            // set them.
            if (item.getIsbuy().equals("0")) {
                helper.setText(R.id.tv_status, "已购买");
                helper.setGone(R.id.iv_icon, false);
            } else if (item.getIsbuy().equals("1")) {
                if (item.getPrice().equals("0")) {
                    helper.setText(R.id.tv_status, "免费");
                    helper.setGone(R.id.iv_icon, false);
                } else {
                    helper.setVisible(R.id.iv_icon, true);
                    helper.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_currency));
                    try {
                        // The price string goes through AmountUtils.twoDecFormatChangeF2Y and is
                        // prefixed with "¥". If the conversion throws, the stack trace is printed
                        // and the label keeps its previous text.
                        helper.setText(R.id.tv_status, "¥" + AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


}
