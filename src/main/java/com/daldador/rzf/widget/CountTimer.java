package com.daldador.rzf.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 获取验证码计时
 */

public class CountTimer extends CountDownTimer {

    /**
     * The weak reference keeps a pending countdown from holding on to a closed screen.
     */
    private WeakReference<TextView> weakText;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param textView          the text view that shows the countdown
     */
    public CountTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.weakText = new WeakReference<>(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each get() can return null if the view is collected between calls.
        if (weakText.get() != null) {
            // The value is truncated, so with 59999 ms left it shows 59秒, and the last tick can
            // show 0秒.
            weakText.get().setText(millisUntilFinished / 1000 + "秒");
            // The button stays disabled for the whole countdown so a second code cannot be
            // requested.
            weakText.get().setClickable(false);
            weakText.get().setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (weakText.get() != null) {
            weakText.get().setText("重新获取");
            weakText.get().setClickable(true);
            weakText.get().setEnabled(true);
        }
    }
}
