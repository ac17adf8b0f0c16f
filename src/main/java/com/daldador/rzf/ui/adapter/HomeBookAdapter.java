/*
 * Binds finance book cards with a rounded cover loaded from the image URL, plus the book name. An
 * empty or null URL sets the corner placeholder directly instead of calling Glide.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.FinanceBook;

public class HomeBookAdapter extends BaseQuickAdapter<FinanceBook, BaseViewHolder> {

    public HomeBookAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, FinanceBook item) {
        // With no image URL the cover shows the placeholder.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            GlideUtils.loadRoundImage(mContext, holder.getView(R.id.iv_cover_pic), item.getImgurl(), R.drawable.bg_placeholder_corn);
        } else {
            holder.setImageResource(R.id.iv_cover_pic, R.drawable.bg_placeholder_corn);
        }
        holder.setText(R.id.tv_name, item.getName());
    }
}
