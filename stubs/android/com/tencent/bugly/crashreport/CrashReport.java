/*
 * Plain stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport). The served SDK
 * runs under Robolectric, but it takes over the uncaught-exception handler, shells out to logcat,
 * uploads to its own servers and then ends the process, which kills the test JVM. The app's start-up
 * calls land here and keep the settings; nothing is reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static class UserStrategy {
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
