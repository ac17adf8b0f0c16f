/*
 * Looks up colours and drawables through the application held by BaseApplication, and finds a
 * process's name: first in ActivityManager's list of running app processes, and when that gives no
 * match, from the process's command line in /proc.
 */
package com.daldador.baselibs.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.daldador.baselibs.app.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Resources by id through the application context, and the name of a process.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    public static int getColor(int colorRes) {
        // Needs BaseApplication to have stored its context first; the resource resolves against
        // the application's theme, not an activity's.
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), drawableRes);
    }

    /**
     * The name of the process with the given pid, or null when it cannot be found.
     */
    public static String getProcessName(int pid) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Either the service or its list can be null, and both cases fall through to /proc.
            List<ActivityManager.RunningAppProcessInfo> processes =
                    manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // cmdline holds the arguments separated by NUL bytes, with no newline, so readLine returns
        // the whole file; an empty file gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            // NULs become spaces and trim removes the trailing ones, so "app\0" becomes "app";
            // later arguments stay, joined by spaces.
            return line == null ? null : line.replace('\0', ' ').trim();
        } catch (IOException e) {
            return null;
        }
    }
}
