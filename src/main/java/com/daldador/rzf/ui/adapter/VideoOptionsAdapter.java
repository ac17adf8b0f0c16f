/*
 * Shows answer options with a single selection held as an adapter position. Each change rebinds
 * every row, so only the selected row's checkbox view is marked selected.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AnswerOptions;

public class VideoOptionsAdapter extends BaseQuickAdapter<AnswerOptions, BaseViewHolder> {

    /**
     * -1 means no option is selected, and initSelectedStatus restores it.
     */
    private int selectedPosition = -1;

    public VideoOptionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerOptions item) {
        TextView cb_options = helper.getView(R.id.cb_options);
        if (selectedPosition == helper.getAdapterPosition()){
            cb_options.setSelected(true);
        }else {
            cb_options.setSelected(false);
        }
        helper.setText(R.id.tv_options,item.getText());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void initSelectedStatus(){
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * Expects a selection within mData's range; it returns an empty string only when mData is
     * null.
     */
    public String getOptions(){
        return mData!=null ? mData.get(selectedPosition).getOptions():"";
    }
}
