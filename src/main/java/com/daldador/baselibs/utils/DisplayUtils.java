package com.daldador.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Screen sizes and finding the activity behind a context.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The activity a (possibly wrapped) context belongs to, or null.
     */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
