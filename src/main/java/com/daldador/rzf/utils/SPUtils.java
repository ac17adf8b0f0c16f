package com.daldador.rzf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings kept in one SharedPreferences file. The type of a value is taken from
 * the object put, and on reading from the default given, so a key must always be read with a
 * default of the type it was stored with.
 */
public class SPUtils {

    /** 保存在手机里面的文件名 */
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：String, Integer, Boolean, Float and Long are stored as themselves, anything else
     * (including null) by its toString().
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 得到保存数据：the kind of value read follows the default; a missing key gives the default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }

    /** 移除某个key值已经对应的值 */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
