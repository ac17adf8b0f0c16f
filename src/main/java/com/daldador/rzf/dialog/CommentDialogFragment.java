/*
 * Builds a title-less dialog pinned to the bottom of the screen at full width. The host callback
 * must be set before the dialog is created, because the draft is read only in onCreateDialog. The
 * text field is filled there and read again in onDismiss, which writes its current text back to
 * the host.
 */
package com.daldador.rzf.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daldador.rzf.R;

/**
 * Comment box at the bottom of the lesson screen (layout dialog_comment) with the keyboard up.
 * It starts with the draft the host gives (getCommentText); send hands the text to the host
 * (setSummitSend) and, if there was any, closes with an empty draft; closing otherwise gives the
 * draft back to the host (setCommentText).
 */
public class CommentDialogFragment extends DialogFragment {

    private DialogFragmentDataCallback mCallback;
    private EditText mCommentEdit;

    public void setFragmentCallback(DialogFragmentDataCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's own layout width is ignored; the window
        // attributes below set the full width instead.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_comment, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // The keyboard opens with the dialog, and the window shrinks above it, so the box
            // stays visible over the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mCommentEdit = view.findViewById(R.id.et_comment);
        TextView send = view.findViewById(R.id.tv_send);
        if (mCallback != null) {
            String draft = mCallback.getCommentText();
            mCommentEdit.setText(draft);
            // Puts the cursor after the draft; a null draft puts it at 0 instead of calling length
            // on null.
            mCommentEdit.setSelection(draft == null ? 0 : draft.length());
        }
        mCommentEdit.requestFocus();
        send.setOnClickListener(v -> {
            // The trimmed text always goes to the host, even when empty: "  " is sent as "" and
            // the dialog stays open.
            String text = mCommentEdit.getText().toString().trim();
            if (mCallback != null) {
                mCallback.setSummitSend(text);
            }
            if (text.length() > 0) {
                // Clearing the field first makes onDismiss hand the host an empty draft after a
                // send.
                mCommentEdit.setText("");
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mCommentEdit is null if the dialog view was never built.
        if (mCallback != null && mCommentEdit != null) {
            mCallback.setCommentText(mCommentEdit.getText().toString());
        }
        super.onDismiss(dialog);
    }
}
