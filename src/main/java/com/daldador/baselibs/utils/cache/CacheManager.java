package com.daldador.baselibs.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldador.baselibs.app.BaseApplication;
import com.google.gson.Gson;

/**
 * A small key/value store kept in SharedPreferences ("baselibs_cache"). Strings are kept as they
 * are; an object is kept as its class name and its Gson JSON, so getObject gives back an object of
 * the class it was put as.
 */
public class CacheManager {

    private static final String PREFS = "baselibs_cache";
    private static final String OBJECT_PREFIX = "obj:";
    private static final Gson GSON = new Gson();

    private CacheManager() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The string kept under key, or "" when there is none.
     */
    public static String getString(String key) {
        String value = prefs().getString(key, "");
        return value.startsWith(OBJECT_PREFIX) ? "" : value;
    }

    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        String json = GSON.toJson(value);
        prefs().edit().putString(key, OBJECT_PREFIX + value.getClass().getName() + "\n" + json).apply();
    }

    /**
     * The object kept under key with putObject, or null when there is none (or its class is gone).
     */
    public static Object getObject(String key) {
        String stored = prefs().getString(key, null);
        if (stored == null || !stored.startsWith(OBJECT_PREFIX)) {
            return null;
        }
        int newline = stored.indexOf('\n');
        if (newline < 0) {
            return null;
        }
        try {
            Class<?> type = Class.forName(stored.substring(OBJECT_PREFIX.length(), newline));
            return GSON.fromJson(stored.substring(newline + 1), type);
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Forgets everything kept here.
     */
    public static void clear() {
        prefs().edit().clear().apply();
    }
}
