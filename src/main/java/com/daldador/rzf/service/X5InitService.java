/*
 * Sets up the X5 web kernel on the IntentService worker thread. If the TBS core is not yet
 * initialised it calls QbSdk.preInit, otherwise initX5Environment. Both calls use the application
 * context and the one shared callback, which only logs when view initialisation finishes.
 */
package com.daldador.rzf.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.daldador.baselibs.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

public class X5InitService extends IntentService {
    private static final String TAG = "X5InitService";

    public X5InitService() {
        super("X5InitService");
    }

    QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean arg0) {
            // x5内核初始化完成回调
            LogUtils.d(" onViewInitFinished is " + arg0);
        }

        @Override
        public void onCoreInitFinished() {

        }
    };

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // x5内核初始化接口
        if (!QbSdk.isTbsCoreInited()) {
            // The application context is passed because the IntentService stops itself once
            // onHandleIntent returns.
            QbSdk.preInit(this.getApplicationContext(), callback);
        } else {
            QbSdk.initX5Environment(this.getApplicationContext(), callback);
        }

    }
}
