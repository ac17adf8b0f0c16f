/*
 * Shows a bottom sheet with three choices and forwards a tap to a listener: album calls gallery,
 * camera calls camera, and cancel calls neither. The listener is set after construction with
 * setActionListener.
 */
package com.daldador.rzf.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daldador.rzf.R;
import com.daldador.rzf.widget.WrapBottomSheetDialog;

/**
 * Bottom sheet asking where a picture comes from: the album or the camera (layout
 * dialog_action_sheet). Either choice, or cancel, closes it.
 */
public class ActionSheetDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private ActionListener mActionListener;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        // Inflated with no parent because setContentView attaches it; all three ids must exist in
        // this layout, or findViewById returns null and setting the click listener throws.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        setContentView(view);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the null check, so a tap closes the sheet even when no listener was
        // set.
        dismiss();
        if (mActionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_album) {
            mActionListener.gallery();
        } else if (id == R.id.tv_camera) {
            mActionListener.camera();
        }
    }

    public interface ActionListener {
        /** 从相册选择 */
        void gallery();

        /** 拍照 */
        void camera();
    }
}
