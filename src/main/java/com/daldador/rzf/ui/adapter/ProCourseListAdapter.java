/*
 * Binds course entries into rows with a cover, name, episode count, duration and a status label
 * with an optional icon. The label is chosen first by the VIP state from UserPrefManager, then by
 * the item's purchase flag and price. It shows free, VIP privilege, purchased, or a price
 * formatted by AmountUtils behind a currency sign.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.data.local.UserPrefManager;

public class ProCourseListAdapter extends BaseQuickAdapter<ProDetailBean.CourselistBean, BaseViewHolder> {
    public ProCourseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProDetailBean.CourselistBean item) {
        ImageView ivCoverPic = helper.getView(R.id.iv_cover_pic);
        //每次滚动会执行
        ivCoverPic.setTag(R.id.image_key,item.getCoverpic());
        if (ivCoverPic.getTag(R.id.image_key) != null) {
            if (ivCoverPic.getTag(R.id.image_key).equals(item.getCoverpic())) {
                GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic),
                        item.getCoverpic(), R.drawable.ic_placeholder_banner);
            }
        }


        helper.setText(R.id.tv_cover_name,item.getCoursename());//课程名字
        helper.setText(R.id.tv_totalepisodesr,"共"+item.getTotalepisodes()+"集");//课程集数
        helper.setText(R.id.tv_times,item.getTimes());//时长


        // VIP users see no purchase state: a price string of "0" gives the free label and hides
        // the icon, and any other price shows the VIP icon and label.
        if(UserPrefManager.isVip()){
            // getPrice must be non-null here, since equals is called on it.
            if(item.getPrice().equals("0")){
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
            // For non-VIP users an isbuy of "0" shows the purchased label and "1" means not
            // bought. Any other value leaves the label and icon as they were from the row's
            // earlier binding, and getIsbuy must be non-null.
            if(item.getIsbuy().equals("0")){
                helper.setText(R.id.tv_status,"已购买");
                helper.setGone(R.id.iv_icon,false);
            }else if(item.getIsbuy().equals("1")){
                if(item.getPrice().equals("0")){
                    helper.setText(R.id.tv_status,"免费");
                    helper.setGone(R.id.iv_icon,false);
                }else {
                    helper.setVisible(R.id.iv_icon,true);
                    helper.setImageDrawable(R.id.iv_icon, CommonUtils.getDrawable(R.drawable.ic_currency));
                    try {
                        // The price string goes through AmountUtils.twoDecFormatChangeF2Y before
                        // the sign is prefixed; if that throws, the trace is printed and the label
                        // keeps its earlier text.
                        helper.setText(R.id.tv_status,"¥"+ AmountUtils.twoDecFormatChangeF2Y(item.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
