/*
 * Binds home category icons and sizes each item to a sixth of the screen width. Icons load through
 * Glide with a default drawable as the placeholder, and an empty icon URL uses that drawable
 * directly.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CategoryBean;

public class HomeCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public HomeCategoryAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder holder, CategoryBean item) {
        // The screen width is queried again on every bind.
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        LinearLayout layoutItem=holder.getView(R.id.layout_item);
        // Integer division: a 1080-pixel-wide screen gives each item 180 pixels, and a 1085-pixel
        // one still gives 180.
        layoutItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/6, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideUtils.loadImage(mContext, holder.getView(R.id.iv_icon), item.getIcon(), R.drawable.ic_new_rumen);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_new_rumen);
        }
        holder.setText(R.id.tv_text, item.getShortTitle());
    }
}
