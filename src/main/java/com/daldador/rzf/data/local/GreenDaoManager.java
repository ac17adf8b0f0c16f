/*
 * Lazily builds one app-wide greenDAO session on first use and hands the same session out
 * afterwards.
 */
package com.daldador.rzf.data.local;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.rzf.data.local.db.MyDbHelper;
import com.daldador.rzf.data.local.greenDao.DaoMaster;
import com.daldador.rzf.data.local.greenDao.DaoSession;

/**
 * Opens the app's own greenDAO database (MyDbHelper.DB_NAME) once and hands out its session.
 */
public class GreenDaoManager {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance, including
     * its session.
     */
    private static volatile GreenDaoManager mInstance;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        // Opens the database during the first getInstance call, so that call may do disk work on
        // whichever thread makes it.
        MyDbHelper helper = new MyDbHelper(BaseApplication.getContext());
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
