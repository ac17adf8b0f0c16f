package com.daldador.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.daldador.baselibs.app.BaseApplication;

import java.util.UUID;

/**
 * Facts about the phone.
 */
public class PhoneUtils {

    private static final String PREFS = "baselibs_device";
    private static final String KEY_ID = "device_id";

    private PhoneUtils() {
    }

    /**
     * The Android version, for example "9".
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A stable id of this device: the ANDROID_ID, or, where there is none, a random id made once
     * and kept.
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
