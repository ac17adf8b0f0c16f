/*
 * Lazily opens the playback record database as a process-wide singleton and exposes its greenDAO
 * master, session and raw SQLiteDatabase. The constructor opens a writable database named
 * record.Db, builds the DaoMaster and one DaoSession from it, and then calls the helper's
 * onUpgrade from version 2 to 3.
 */
package com.daldador.plyaer.record.db;

import android.database.sqlite.SQLiteDatabase;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.plyaer.data.local.greenDao.DaoMaster;
import com.daldador.plyaer.data.local.greenDao.DaoSession;

public class RecordVideoDaoManager {
    /**
     * 单例.
     */
    private static RecordVideoDaoManager mInstance;
    private DBOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    public static RecordVideoDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (RecordVideoDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordVideoDaoManager();
                }
            }
        }
        return mInstance;
    }


    private RecordVideoDaoManager() {
        if (mInstance == null) {
            mHelper = new DBOpenHelper(BaseApplication.getContext(), "record" + ".Db", null);
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
            // This runs on every construction of the singleton, whatever version the database file
            // already has.
            mHelper.onUpgrade(db, 2, 3);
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
