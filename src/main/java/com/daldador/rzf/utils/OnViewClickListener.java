/*
 * Debounces clicks for each listener instance: onViewClick runs only if at least 500 ms have
 * passed since the last accepted click. For example, after a click accepted at t=1000, a click at
 * t=1300 is dropped and one at t=1500 runs.
 */
package com.daldador.rzf.utils;

import android.view.View;

/**
 * 自定义防止重复点击的ClickListener
 */

public abstract class OnViewClickListener implements View.OnClickListener {

    /**
     * Starts at 0, so the first click passes; only accepted clicks update it, so a rapid series of
     * taps still lets one through every 500 ms.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 500) {//自定义 500 时间间隔
            lastClickTime = time;
            onViewClick(v);
        }
    }

    /**
     * 单击事件
     */
    public abstract void onViewClick(View v);
}
