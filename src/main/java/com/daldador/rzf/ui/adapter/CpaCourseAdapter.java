/*
 * Binds course cards from a CPA detail list: a rounded cover, the course name, and a description
 * given as HTML that Html.fromHtml turns into styled text.
 */
package com.daldador.rzf.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CpaDetailBean;

public class CpaCourseAdapter extends BaseQuickAdapter<CpaDetailBean.CourselistBean,BaseViewHolder> {

    public CpaCourseAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, CpaDetailBean.CourselistBean item) {
        // An empty cover shows the placeholder.
        if (!TextUtils.isEmpty(item.getCoverpic())) {
            GlideUtils.loadRoundImage(mContext, holder.getView(R.id.iv_cover_pic), item.getCoverpic(), R.drawable.bg_placeholder_corn);
        } else {
            holder.setImageResource(R.id.iv_cover_pic, R.drawable.bg_placeholder_corn);
        }
        holder.setText(R.id.tv_course_name, item.getCoursename());
        // fromHtml parses the markup into a Spanned, so tags render as styling rather than as
        // literal text.
        holder.setText(R.id.tv_course_desc, Html.fromHtml(item.getDescription()));

    }
}
