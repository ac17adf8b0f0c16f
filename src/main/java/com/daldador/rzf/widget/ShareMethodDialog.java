/*
 * Presents share_layout with a download row, two sharing rows and a cancel text. Each row calls
 * the matching OnClickLinstener method if a listener was set, then dismisses, so the dialog closes
 * even when no listener exists; cancel only dismisses. setRlDown shows or hides the download row.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldador.rzf.R;

public class ShareMethodDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private TextView tv_cancel;

    public ShareMethodDialog(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        // The content is set before initView so that the dialog-level findViewById calls can find
        // the rows.
        setContentView(view);
        initView(view);
    }

    private void initView(View v) {
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        mRlDown = (RelativeLayout) findViewById(R.id.rl_down);
        mRlDown.setOnClickListener(this);
        findViewById(R.id.rl_wxchat).setOnClickListener(this);
        findViewById(R.id.rl_wxmonent).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down:
                if (linstener != null) {
                    linstener.down();
                }
                dismiss();
                break;
            case R.id.rl_wxchat:
                if (linstener != null) {
                    linstener.wxchat();
                }
                dismiss();
                break;
            case R.id.rl_wxmonent:
                if (linstener != null) {
                    linstener.wxmonent();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Set through setLinstener; while it is null, taps only dismiss the dialog.
     */
    private OnClickLinstener linstener;
    private RelativeLayout mRlDown;

    public void setLinstener(OnClickLinstener clickLinstener) {
        linstener = clickLinstener;
    }

    /**
     * mRlDown is assigned in the constructor, so this works any time after construction; it takes
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRlDown(int visibility) {
        mRlDown.setVisibility(visibility);
    }


    public interface OnClickLinstener {
        void wxchat();

        void wxmonent();

        void down();
    }

}
