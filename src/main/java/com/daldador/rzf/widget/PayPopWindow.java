/*
 * Shows a full-width popup at the bottom of the screen with two tappable rows from
 * pop_select_phote. The constructor builds the content in init and then stores the listener. Taps
 * can arrive only after showPopupWindow, so the listener is set by then. Tapping cb_item_tag
 * dismisses the popup and calls selectGallery; tapping cancel dismisses it and calls selectCamera.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.rzf.R;

public class PayPopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;
    private SelectListener selectListener;

    private String[] title;
    private TextView selGallery;
    private TextView selCamera;
    private LinearLayout contentLayout;

    public PayPopWindow(Context context, SelectListener selectListener) {
        this.context = context;
        init();
        this.selectListener = selectListener;
    }
    private View init(){
        View view = View.inflate(context, R.layout.pop_select_phote,null);
        // Each field points to its own view, so both options get a listener.
        selGallery = (TextView) view.findViewById(R.id.cb_item_tag);
        selCamera = (TextView) view.findViewById(R.id.cancel);
        selGallery.setOnClickListener(this);
        selCamera.setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);//设置外部可触摸
        setFocusable(true);//设置获得焦点
        //设置背景颜色为透明
        setBackgroundDrawable(new BitmapDrawable());
        setWidth( ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度
        return view;
    }

    /**
     * Toggles the popup: it shows at the bottom of mparent's window when hidden and is dismissed
     * otherwise, so a second call closes it.
     */
    public void showPopupWindow(View mparent) {
        if (!isShowing()){
            //弹出的位置
            showAtLocation(mparent, Gravity.BOTTOM, 0, 0);
        }else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismisses before calling the listener; clicks from any other view id do nothing.
        switch (view.getId()) {
            case R.id.cb_item_tag:
                dismiss();
                selectListener.selectGallery();
                break;
            case R.id.cancel:
                dismiss();
                selectListener.selectCamera();
                break;
        }
    }

    public interface SelectListener{
        void selectGallery();
        void selectCamera();
    }
}
