/*
 * Shows a popup that matches its parent in both width and height, drawn unclipped from the
 * top-left, with rows from pop_mine_phone. Tapping the view with id call opens the phone dialer
 * with a fixed tel: number through ACTION_DIAL, which fills in the number without placing the
 * call. Tapping cancel_action dismisses the popup.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.rzf.R;

public class PhonePopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;
    private TextView call;
    private TextView cancel;

    public PhonePopWindow(Context context) {
        this.context = context;
        init();
    }
    private View init(){
        View view = View.inflate(context, R.layout.pop_mine_phone,null);
        // onClick dispatches by view id, not by which field holds the view.
        call = (TextView) view.findViewById(R.id.cancel_action);
        cancel = (TextView) view.findViewById(R.id.call);
        call.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);//设置外部可触摸
        setFocusable(true);//设置获得焦点
        // With clipping off, the window may extend past the screen bounds, so the MATCH_PARENT
        // size can cover the whole display.
        setClippingEnabled(false);
        //设置背景颜色为透明
        setBackgroundDrawable(new BitmapDrawable());
        setWidth( ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高度
        return view;
    }

    public void showPopupWindow(View mparent) {
        if (!isShowing()){
            //弹出的位置
            showAtLocation(mparent, Gravity.NO_GRAVITY, 0, 0);
        }else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                // Only cancel_action dismisses the popup; the dial tap leaves it showing.
                context.startActivity(intent);
                break;
            case R.id.cancel_action:
                dismiss();
                break;
        }
    }
}
