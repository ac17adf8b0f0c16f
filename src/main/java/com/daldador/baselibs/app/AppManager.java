package com.daldador.baselibs.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (BaseApplication adds and removes them through the activity
 * lifecycle callbacks), so that logout and exit can close them all.
 */
public class AppManager {

    private static volatile AppManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: closes all activities (the caller ends the process if it wants to).
     */
    public void AppExit() {
        finishAllActivity();
    }
}
