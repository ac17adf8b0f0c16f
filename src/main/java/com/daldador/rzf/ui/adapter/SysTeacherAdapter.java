/*
 * Binds teacher list items to a row with a circular avatar, the nickname and a plain-text
 * introduction.
 */
package com.daldador.rzf.ui.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SysTeacherListBean;
import com.daldador.rzf.utils.H5Utils;

public class SysTeacherAdapter extends BaseQuickAdapter<SysTeacherListBean, BaseViewHolder> {

    public SysTeacherAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SysTeacherListBean item) {
        // Without an avatar URL no load is started and the placeholder is set instead.
        if (!TextUtils.isEmpty(item.getAvatar())){
            GlideUtils.loadCircleImage(mContext,helper.getView(R.id.iv_teacher_avatar),item.getAvatar(),R.drawable.bg_placeholder_circle);
        }else {
            helper.setImageResource(R.id.iv_teacher_avatar,R.drawable.bg_placeholder_circle);
        }
        helper.setText(R.id.tv_teacher_name,item.getNickname());
        // The introduction goes through H5Utils.delHTMLTag and then Html.fromHtml, so the row
        // shows text instead of raw markup and any remaining entities are turned into characters.
        helper.setText(R.id.tv_teacher_intro, Html.fromHtml(H5Utils.delHTMLTag(item.getTeacher_introduce())));
    }
}
