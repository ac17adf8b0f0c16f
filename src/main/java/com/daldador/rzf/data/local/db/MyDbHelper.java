/*
 * Opens the greenDAO database file named by DB_NAME through DaoMaster.OpenHelper; on a schema
 * version change it runs the superclass upgrade first and then logs the old and new version
 * numbers.
 */
package com.daldador.rzf.data.local.db;

import android.content.Context;
import android.util.Log;

import com.daldador.rzf.data.local.greenDao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyDbHelper extends DaoMaster.OpenHelper {
    public static final String DB_NAME = "hifinance.db"; // 保存的数据库文件名
    public MyDbHelper(Context context) {
        super(context, DB_NAME, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
        if (oldVersion < newVersion) {
            Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
        }
    }
}
