/*
 * Shows a vertical list of tappable text items in a popup placed just above a given view, and
 * reports the tapped item's text. init must run before either show method: it inflates
 * pop_selector, adds one fixed-size TextView per string into ly_pop, and computes popupHeight,
 * which both show methods subtract from the anchor's screen top. Each show method stores the
 * listener and toggles, so a call made while the popup is showing dismisses it instead. A tap
 * passes that item's text to the stored SelectListener and then closes the popup.
 */
package com.daldador.plyaer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.plyaer.R;

public class SelectorPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private int popupWidth;
    private int popupHeight;
    private SelectListener selectListener;

    public SelectorPopWindow(Context context) {
        this.context = context;
    }

    public View init(int width, int height, String[] arr) {
        View view = View.inflate(context, R.layout.pop_selector, null);
        LinearLayout ly_pop = (LinearLayout) view.findViewById(R.id.ly_pop);
        //添加item
        int px10 = dip2px(context, 10);
        int px40 = dip2px(context, 40);
        for (String str : arr) {
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // A 10dp gap goes below every item, including the last, and the height formula counts
            // it.
            params.setMargins(0, 0, 0, px10);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setTextColor(Color.WHITE);
            // Only these item views get this class as click listener, which is why onClick can
            // cast its view to TextView.
            tv.setOnClickListener(this);
            tv.setText(str);
            tv.setBackgroundColor(Color.parseColor("#84b2f6"));
            ly_pop.addView(tv);
        }
        this.popupWidth = width;
        // One item height plus one gap per string: for a height of 80px, 3 strings and density 2
        // (px10 = 20), popupHeight = 240 + 60 = 300.
        popupHeight = height * arr.length + px10 * arr.length;
        //设置属性
        setWidth(width);
        setHeight(popupHeight);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());

        return view;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 1.5 gives 15.5, which
        // becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 显示在控件的正上方    往上弹
     */
    public void showPopupWindow(View controlView, SelectListener selectListener) {
        this.selectListener = selectListener;
        if (!this.isShowing()) {
            int[] location = new int[2];
            //获取控件的位置，返回的是左上角的坐标
            controlView.getLocationOnScreen(location);
            // Subtracting popupHeight from the anchor's top y puts the popup's bottom edge on the
            // anchor's top edge, with the left edges aligned.
            showAtLocation(controlView, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示在控件的正上方    往上弹，横向左移20像素
     */
    public void showPopupWindow1(View controlView, SelectListener selectListener) {
        this.selectListener = selectListener;
        if (!this.isShowing()) {
            int[] location = new int[2];
            //获取控件的位置，返回的是左上角的坐标
            controlView.getLocationOnScreen(location);
            // Same placement as showPopupWindow, but shifted 20 raw pixels left with no density
            // scaling.
            showAtLocation(controlView, Gravity.NO_GRAVITY, location[0] - 20, location[1] - popupHeight);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        String mark = ((TextView) v).getText().toString();
        // The listener is the one passed to the most recent show call.
        selectListener.selectType(mark);
        this.dismiss();
    }

    public interface SelectListener {
        void selectType(String mark);
    }
}
