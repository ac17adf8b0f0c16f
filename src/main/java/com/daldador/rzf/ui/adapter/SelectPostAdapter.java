/*
 * Shows post names in an Activity used as a picker. The entry equal to the current value is
 * coloured as highlighted and remembered in temp. Tapping any entry restores temp's normal colour,
 * highlights the tapped text, returns it to the caller under the "post" extra, and finishes the
 * Activity.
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

public class SelectPostAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity context;
    /**
     * Must be non-null, since convert calls equals on it; items match only on exact string
     * equality.
     */
    private String currText = "";

    public SelectPostAdapter(Activity context, int layoutResId,
                               @Nullable List<String> data, String currText) {
        super(layoutResId,data);
        this.context = context;
        this.currText = currText;
    }

    /**
     * Holds the last bound view whose text matched currText, or null if none matched.
     */
    private  TextView temp;
    

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final TextView textView = helper.getView(R.id.item_post_text);

        // Both branches set a colour, so a recycled row cannot keep the highlight of an earlier
        // item.
        if(currText.equals(item)){
            // Colours are resolved through App.getContext rather than the Activity held in
            // context.
            textView.setTextColor(App.getContext().getResources().getColor(R.color.btn_normal));
            temp = textView;
        } else {
            textView.setTextColor(App.getContext().getResources().getColor(R.color.colorFF333333));
        }

        textView.setText(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){

                    if(temp != null){
                        temp.setTextColor(App.getContext().getResources().getColor(R.color.colorFF333333));
                    }

                    // Toggles the pressed view, recolours it, then returns the text to the caller
                    // with RESULT_OK and closes.
                    v.setSelected(!v.isSelected());
                    textView.setTextColor(App.getContext().getResources().getColor(R.color.btn_normal));
                    // The result data is the Activity's own launching intent with the extra added
                    // to it.
                    context.setResult(Activity.RESULT_OK, context.getIntent().putExtra("post", textView.getText().toString()));
                    context.finish();
                }
            }
        });
    }
}
