/*
 * Opens "Pardownload.Db", a database file separate from the video one, and keeps the writable
 * database, its DaoMaster and a DaoSession that DbdownParManager uses for parent rows. A single
 * instance is built lazily under a class lock. DevOpenHelper drops and recreates all tables when
 * the schema version changes, so stored parents do not survive an upgrade.
 */
package com.daldador.plyaer.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.plyaer.data.local.greenDao.DaoMaster;
import com.daldador.plyaer.data.local.greenDao.DaoSession;

public class GreenVeoParDaoManager {
    private static GreenVeoParDaoManager mInstance = null;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static GreenVeoParDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenVeoParDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenVeoParDaoManager();
                }
            }
        }
        return mInstance;
    }

    private GreenVeoParDaoManager() {
        // The private constructor runs only from getInstance while mInstance is null, so the
        // database is opened exactly once per instance.
        if (mInstance == null) {
            mHelper = new DaoMaster
                    .DevOpenHelper(BaseApplication.getContext(), "Pardownload.Db", null);

            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        }
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
