/*
 * Sends messages to android.util.Log at verbose, debug, info, warning and error levels, and each
 * call checks the shared sEnabled flag first. Calls without a tag use sTag, and init replaces both
 * values for every later call.
 */
package com.daldador.baselibs.utils;

import android.util.Log;

/**
 * Log output that can be switched off: init sets the default tag and whether to log at all.
 */
public class LogUtils {

    /**
     * Both fields are read at each call, so a change made through init affects later calls only.
     */
    private static String sTag = "LogUtils";
    private static boolean sEnabled = true;

    private LogUtils() {
    }

    public static void init(String tag, boolean enabled) {
        sTag = tag;
        sEnabled = enabled;
    }

    public static void v(Object msg) {
        v(sTag, msg);
    }

    public static void v(String tag, Object msg) {
        if (sEnabled) {
            // String.valueOf turns a null msg into the text "null" instead of throwing.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        d(sTag, msg);
    }

    public static void d(String tag, Object msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        if (sEnabled) {
            Log.w(sTag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (sEnabled) {
            Log.e(sTag, String.valueOf(msg));
        }
    }
}
