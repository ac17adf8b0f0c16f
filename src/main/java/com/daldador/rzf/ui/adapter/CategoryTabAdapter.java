/*
 * Shows category tabs: each tab displays its category2 text, and an underline appears only under
 * the tab whose text equals currentCategory.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CategoryDetailBean;

/**
 * 分类标签adapter
 */

public class CategoryTabAdapter extends BaseQuickAdapter<CategoryDetailBean, BaseViewHolder> {

    public String currentCategory;

    /**
     * Redraws every tab so the underline moves from the old tab to the new one.
     */
    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
        notifyDataSetChanged();
    }

    public CategoryTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryDetailBean item) {

        helper.setText(R.id.tv_text, item.getCategory2());


        // A null or empty currentCategory leaves every tab without an underline.
        if (!TextUtils.isEmpty(currentCategory) && currentCategory.equals(item.getCategory2())) {
            helper.getView(R.id.v_bottom).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the underline's space, so tabs stay the same height
            // whether or not they are selected.
            helper.getView(R.id.v_bottom).setVisibility(View.INVISIBLE);
        }
    }
}
