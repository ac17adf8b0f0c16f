/*
 * Shows past search keywords, each with a clear button. A click deletes the record through
 * SearchRecordManager and then removes its row from this adapter.
 */
package com.daldador.rzf.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.local.SearchRecordManager;
import com.daldador.rzf.data.local.model.SearchRecord;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchRecord item) {
        helper.setText(R.id.tv_name, item.getKeyword());
        helper.setOnClickListener(R.id.iv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is updated before the list, and the adapter position is read at click
                // time, so rows moved since binding still remove the right entry.
                SearchRecordManager.getInstance().deletePushInfo(item);
                remove(helper.getAdapterPosition());
            }
        });


    }

}
