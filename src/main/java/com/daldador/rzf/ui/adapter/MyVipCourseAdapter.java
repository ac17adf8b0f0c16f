/*
 * Renders a numbered list of plain strings with zero-padded numbers. Even and odd positions swap
 * the number's background and text colours and use two different card backgrounds.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;

import java.util.List;

public class MyVipCourseAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;
    public MyVipCourseAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tv_id =  helper.getView(R.id.item_id);
        TextView tv_title = helper.getView(R.id.item_title);
        // The row layout passed to the constructor must contain all three ids used here.
        CardView cardView = helper.getView(R.id.item_layout);

        // Position 0 is even, so the first row takes the light background with dark text; position
        // 1 swaps the two colours and uses the second card drawable.
        if(helper.getPosition()%2 == 0)
        {
            // Colours are resolved through the context given to the constructor, so that context
            // must stay usable for as long as rows are bound.
            tv_id.setBackgroundColor(context.getResources().getColor(R.color.colorFBF9EE));
            tv_id.setTextColor(context.getResources().getColor(R.color.colorA27F4E));
            cardView.setBackgroundResource(R.drawable.bg_my_vip_course_item);

        }
        else
        {
            tv_id.setBackgroundColor(context.getResources().getColor(R.color.colorA27F4E));
            tv_id.setTextColor(context.getResources().getColor(R.color.colorFBF9EE));
            cardView.setBackgroundResource(R.drawable.bg_my_vip_course_item_two);
        }

        // Pads single-digit numbers with a zero, so position 0 shows "01." and position 9 shows "10.".
        tv_id.setText((helper.getPosition() < 9 ? "0" : "") + (helper.getPosition()+1) + ".");
        tv_title.setText(item);
    }
}
