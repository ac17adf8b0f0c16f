/*
 * Full-height, top-aligned dialog showing an animated gift image with a close icon and an answer
 * button. The constructor inflates the layout and wires the views, and onCreate sizes the window.
 * show and dismiss start and stop the image's frame animation. The answer button dismisses the
 * dialog first and then calls the registered OnAnswerListener, if one is set.
 */
package com.daldador.rzf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.daldador.baselibs.utils.DisplayUtils;
import com.daldador.rzf.R;

public class NewGiftDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private ImageView mClose;
    private ImageView mImmediateAnswer;
    private Button mBtnAnswer;
    private OnAnswerListener onAnswerListener;

    public NewGiftDialog(@NonNull Context context) {
        super(context, R.style.NewGiftDialog);
        setContentView(R.layout.dialog_new_gift);
        initView(context);
    }

    private void initView(Context context) {
        mImmediateAnswer = (ImageView) findViewById(R.id.iv_new_gift);
        mBtnAnswer = (Button) findViewById(R.id.btn_answer);
        // The layout must give iv_new_gift an animation-list drawable, or this cast throws
        // ClassCastException during construction.
        animationDrawable = (AnimationDrawable) mImmediateAnswer.getDrawable();
        mClose = (ImageView) findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; without one, the button only closes the dialog.
                if (onAnswerListener != null) {
                    onAnswerListener.onAnswer();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            int width = DisplayUtils.getScreenWidth(getContext());
            int height = DisplayUtils.getScreenHeight(getContext());

            //横竖屏适配的时候，都是取屏幕宽高的最小值显示dialog
            params.width = width >= height ? height : width;
            getWindow().setAttributes(params);
        }
        // Back presses and outside taps cancel the dialog, which goes through dismiss and so also
        // stops the animation.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    public interface OnAnswerListener {
        void onAnswer();
    }

    @Override
    public void show() {
        super.show();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isRunning check skips stop when the animation never started or has already ended.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
