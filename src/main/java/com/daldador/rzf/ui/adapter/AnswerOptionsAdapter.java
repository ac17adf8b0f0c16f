/*
 * Lists the answer options for one question and tracks a single chosen row by its position, where
 * -1 means no choice.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AnswerOptions;

public class AnswerOptionsAdapter extends BaseQuickAdapter<AnswerOptions, BaseViewHolder> {

    private int selectedPosition = -1;

    public AnswerOptionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerOptions item) {

        ((TextView) helper.getView(R.id.cb_options)).setSelected(selectedPosition == helper.getAdapterPosition());

        helper.setText(R.id.tv_options, item.getText());

    }

    /**
     * A full refresh is needed so that the previously chosen row is redrawn as unselected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void initSelectedStatus() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Returns the options value of the chosen item, or "" when the data list is null. The index is
     * used as it is, so a selection inside the list must be set first.
     */
    public String getOptions(){

        String options = "";

        if(mData !=null){
            AnswerOptions answerOptions = mData.get(selectedPosition);
            options = answerOptions.getOptions();
        }

        return options;

    }

}
