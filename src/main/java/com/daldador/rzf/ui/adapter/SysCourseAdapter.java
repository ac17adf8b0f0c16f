/*
 * Binds course list items to a row with a rounded cover image, the course name and a plain-text
 * description.
 */
package com.daldador.rzf.ui.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SysCourseListBean;
import com.daldador.rzf.utils.H5Utils;

public class SysCourseAdapter extends BaseQuickAdapter<SysCourseListBean, BaseViewHolder> {

    public SysCourseAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SysCourseListBean item) {
        // Without a cover URL no load is started and the placeholder is set instead.
        if (!TextUtils.isEmpty(item.getCoverpic())){
            GlideUtils.loadRoundImage(mContext,helper.getView(R.id.iv_cover_pic),item.getCoverpic(),R.drawable.bg_placeholder_corn);
        }else {
            helper.setImageResource(R.id.iv_cover_pic,R.drawable.bg_placeholder_corn);
        }
        helper.setText(R.id.tv_course_name,item.getCoursename());
        // The description goes through H5Utils.delHTMLTag and then Html.fromHtml, so the row shows
        // text rather than raw markup, and Html.fromHtml also turns any remaining entities such as
        // &amp; into characters.
        helper.setText(R.id.tv_course_desc, Html.fromHtml(H5Utils.delHTMLTag(item.getDescription())));
    }
}
