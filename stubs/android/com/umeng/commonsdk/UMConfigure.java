/*
 * Plain stand-in for Umeng's analytics start-up (com.umeng.umsdk:common). The served AAR's classes
 * fail the JVM's bytecode verifier once Robolectric instruments them (no stack map frames), so the
 * app's start-up calls land here: they record the settings and report nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = context != null;
    }
}
