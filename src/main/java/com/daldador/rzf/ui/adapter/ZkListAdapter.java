/*
 * Binds ZkCourseListBean items by loading each one's rounded image with Glide, or showing the
 * placeholder when the URL is empty; no other view in the row is set.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ZkCourseListBean;

public class ZkListAdapter extends BaseQuickAdapter<ZkCourseListBean, BaseViewHolder> {
    /**
     * The layout resource must contain the iv_zkImg view that convert fills.
     */
    public ZkListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZkCourseListBean item) {
        // With an empty URL no load starts, so the placeholder is set directly.
        if(!TextUtils.isEmpty(item.getSimgurl())){
            GlideUtils.loadRoundImage(mContext,(ImageView) helper.getView(R.id.iv_zkImg),item.getSimgurl(),R.drawable.bg_placeholder_corn);
        }else{
            helper.setImageResource(R.id.iv_zkImg,R.drawable.bg_placeholder_corn);
        }
    }
}
