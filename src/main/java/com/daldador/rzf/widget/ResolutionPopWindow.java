/*
 * Shows a column of four equal rows from pop_resolution just above an anchor view and reports the
 * text of the tapped row. init must run before showPopupWindow, because it inflates the rows,
 * sizes them, and sets the window's width and height. Until then popupHeight stays 0 and no
 * content view is set. Each showPopupWindow call stores the listener for the next tap and toggles
 * the window; onClick passes the row's label to selectType and then dismisses.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.rzf.R;

public class ResolutionPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private SelectListener selectListener;

    public ResolutionPopWindow(Context context) {
        this.context = context;
    }

    /**
     * popupHeight is four row heights: init(200, 40) gives a 200 by 160 window.
     */
    private int popupWidth,popupHeight;
    public View init(int popupWidth, int height) {

        View view = View.inflate(context, R.layout.pop_resolution, null);
        TextView tv_video_superhight = (TextView) view.findViewById(R.id.tv_video_superhight);
        TextView tv_video_hight = (TextView) view.findViewById(R.id.tv_video_hight);
        TextView tv_video_contact = (TextView) view.findViewById(R.id.tv_video_contact);
        TextView tv_video_low = (TextView) view.findViewById(R.id.tv_video_low);

        // Each row gets the full popup width and the given height, so the four rows fill the
        // window exactly.
        tv_video_superhight.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, height));
        tv_video_hight.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, height));
        tv_video_contact.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, height));
        tv_video_low.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, height));
        tv_video_superhight.setOnClickListener(this);
        tv_video_hight.setOnClickListener(this);
        tv_video_contact.setOnClickListener(this);
        tv_video_low.setOnClickListener(this);
        this.popupWidth= popupWidth;
        this.popupHeight = height*4;
        setWidth(popupWidth);//设置宽度
        setHeight(popupHeight);//设置高度
        setContentView(view);
        setOutsideTouchable(true);//设置外部可触摸
        setFocusable(true);//设置获得焦点
        setClippingEnabled(false);
        //设置背景颜色为透明
        setBackgroundDrawable(new BitmapDrawable());
        return view;
    }

    public void showPopupWindow(View mparent,SelectListener selectListener) {
        this.selectListener = selectListener;
        if (!isShowing()){
            // Puts the window's top at the anchor's screen y minus popupHeight, so its bottom edge
            // meets the anchor's top: an anchor at (50, 900) with popupHeight 160 shows the popup
            // at (50, 740).
            int[] loc = new int[2];
            mparent.getLocationOnScreen(loc);
            //弹出的位置
            showAtLocation(mparent, Gravity.NO_GRAVITY, loc[0], loc[1]-popupHeight);
        }else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The listener receives the displayed text of the row, not an index, so callers have to
        // match on the labels in the layout.
        String typename = ((TextView) view).getText().toString();
        selectListener.selectType(typename);
        dismiss();
    }

    public interface SelectListener {
        void selectType(String typename);
    }
}
