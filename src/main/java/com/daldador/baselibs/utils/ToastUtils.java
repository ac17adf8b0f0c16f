/*
 * Shows a short toast with the application context, directly when called on the main thread and by
 * posting to the main looper from any other thread.
 */
package com.daldador.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldador.baselibs.app.BaseApplication;

/**
 * Short toasts from anywhere, on the main thread; an empty text shows nothing.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text) || BaseApplication.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // The context is fetched again when the posted toast runs.
            MAIN.post(() -> Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
