/*
 * Binds ViewArticleBean items into a BaseQuickAdapter list: a rounded cover image loaded with
 * Glide, or a placeholder when the thumbnail is empty, plus title, date and a description whose
 * HTML markup is rendered as styled text.
 */
package com.daldador.rzf.ui.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ViewArticleBean;

public class ViewArtAdapter extends BaseQuickAdapter<ViewArticleBean, BaseViewHolder> {

    /**
     * The layout resource is inflated for every item and must contain the ids that convert writes
     * to.
     */
    public ViewArtAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ViewArticleBean item) {
        // With an empty thumbnail no load starts, so the placeholder is set directly.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic), item.getThumbnail(), R.drawable.bg_placeholder_corn);
        } else {
            helper.setImageResource(R.id.iv_cover_pic, R.drawable.bg_placeholder_corn);
        }
        helper.setText(R.id.tv_course_name, item.getTitle());
        // The description is parsed as HTML, so its tags show as formatting rather than as literal
        // text.
        helper.setText(R.id.tv_course_desc, Html.fromHtml(item.getDescription()));
        helper.setText(R.id.tv_time, item.getDate());
    }


}
