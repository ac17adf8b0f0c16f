package com.daldador.baselibs.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's named cache directory (a folder of that name in the app's cache dir; the image cache
 * of AppGlideModule lives in "HiFinanceCache"): its size and clearing it.
 */
public class FileUtils {

    private FileUtils() {
    }

    private static File cacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /**
     * Deletes everything inside the named cache directory.
     */
    public static void cleanCache(Context context, String name) {
        File[] children = cacheDir(context, name).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * The size of the named cache directory, formatted, for example "1.25MB" or "0.00KB".
     */
    public static String getCacheSize(Context context, String name) {
        return formatSize(sizeOf(cacheDir(context, name)));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
