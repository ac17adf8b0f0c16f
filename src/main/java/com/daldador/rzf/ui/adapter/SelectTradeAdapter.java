/*
 * Picks a trade name from a list inside an Activity and hands it back. The row equal to currText
 * is coloured and marked selected, and every other row is reset on both counts. A tap clears the
 * remembered row in temp, marks and colours the tapped row, and returns its text under the "trade"
 * extra before finishing the Activity.
 */
package com.daldador.rzf.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;

import java.util.List;

public class SelectTradeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity context;
    private String currText = "";

    public SelectTradeAdapter(Activity context, int layoutResId,
                              @Nullable List<String> data, String currText) {
        super(layoutResId,data);
        this.context = context;
        this.currText = currText;

    }

    private  TextView temp;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final TextView textView = helper.getView(R.id.item_trade_text);

        // Exact string match against the current value; currText must be non-null.
        if(currText.equals(item)){
            textView.setTextColor(App.getContext().getResources().getColor(R.color.btn_normal));
            textView.setSelected(true);
            temp = textView;
        } else {
            textView.setTextColor(App.getContext().getResources().getColor(R.color.colorFF666666));
            textView.setSelected(false);
        }


        textView.setText(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){

                    // temp holds the last bound row matching the current value; resetting its
                    // selected state and colour first leaves only the tapped row highlighted.
                    if(temp != null){
                        temp.setSelected(false);
                        temp.setTextColor(App.getContext().getResources().getColor(R.color.colorFF666666));
                    }

                    // A row already selected is toggled off, yet the Activity still finishes with
                    // that row's text as the result.
                    v.setSelected(!v.isSelected());
                    textView.setTextColor(App.getContext().getResources().getColor(R.color.btn_normal));
                    // The result data is the Activity's own launching intent with the extra added,
                    // and the caller reads it under "trade".
                    context.setResult(Activity.RESULT_OK, context.getIntent().putExtra("trade", textView.getText().toString()));
                    context.finish();
                }
            }
        });
    }
}
