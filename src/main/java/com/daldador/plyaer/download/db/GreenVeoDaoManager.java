/*
 * Opens "download.Db" through greenDAO's DevOpenHelper and keeps the writable database, its
 * DaoMaster and one DaoSession, which DbdownParManager uses for video rows. The instance is
 * created lazily under a class lock. The first getInstance call opens the database, so the
 * application context must be available by then.
 */
package com.daldador.plyaer.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.plyaer.data.local.greenDao.DaoMaster;
import com.daldador.plyaer.data.local.greenDao.DaoSession;

public class GreenVeoDaoManager {
    private static GreenVeoDaoManager mInstance = null;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static GreenVeoDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenVeoDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenVeoDaoManager();
                }
            }
        }
        return mInstance;
    }

    private GreenVeoDaoManager() {
        // When the constructor is reached from getInstance, mInstance is still null, so this
        // branch always runs.
        if (mInstance == null) {
            mHelper = new DaoMaster
                    .DevOpenHelper(BaseApplication.getContext(), "download.Db", null);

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
