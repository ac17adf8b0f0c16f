package com.daldador.rzf.audio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.daldador.rzf.ui.activity.VideoDetailActivity;

/**
 * The overlay ("draw over other apps") permission that the floating audio control needs: the
 * check, and the system screen that grants it. Before Android 6 the permission comes with the
 * install.
 */
public class SettingsCompat {

    private SettingsCompat() {
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Opens the overlay permission screen for this app; the result comes back to the activity
     * with VideoDetailActivity.applyCode.
     */
    public static void manageDrawOverlays(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, VideoDetailActivity.applyCode);
        } catch (ActivityNotFoundException e) {
            // Some systems have no such screen; the audio then stays off.
        }
    }
}
