/*
 * Binds hot search keywords as tags. When the tag's params come from a FlexboxLayoutManager, each
 * tag gets a flex grow of 1, so the tags on a line stretch to share the leftover width.
 */
package com.daldador.rzf.ui.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HotKeyword;

public class HotKeywordsAdapter extends BaseQuickAdapter<HotKeyword, BaseViewHolder> {

    public HotKeywordsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotKeyword item) {
        helper.setText(R.id.tv_title, item.getKeyword());
        ViewGroup.LayoutParams params = helper.getView(R.id.tv_title).getLayoutParams();
        // The instanceof check skips the grow setting when the list uses a layout manager whose
        // params are not flexbox ones.
        if (params instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams)params).setFlexGrow(1.0f);
        }
    }
}
