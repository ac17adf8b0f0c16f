package com.daldador.plyaer.record.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldador.plyaer.data.local.greenDao.DaoMaster;
import com.daldador.plyaer.data.local.greenDao.RecordVideoInfoDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.HashSet;
import java.util.Set;

/**
 * Open helper of the playback-record database. Unlike DevOpenHelper it keeps the records on an
 * upgrade: it creates the record table when missing and adds the columns an older table lacks, so
 * running it again (RecordVideoDaoManager does so on every start) changes nothing.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        RecordVideoInfoDao.createTable(db, true);
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + RecordVideoInfoDao.TABLENAME + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        Property[] properties = {RecordVideoInfoDao.Properties.Parid, RecordVideoInfoDao.Properties.Seek,
                RecordVideoInfoDao.Properties.Vidoeinfo, RecordVideoInfoDao.Properties.LastPlay,
                RecordVideoInfoDao.Properties.Title, RecordVideoInfoDao.Properties.TeacherName,
                RecordVideoInfoDao.Properties.TeacherHead, RecordVideoInfoDao.Properties.CoverImg};
        for (Property property : properties) {
            if (!columns.contains(property.columnName)) {
                String type = property.type == long.class ? " INTEGER NOT NULL DEFAULT 0" : " TEXT";
                db.execSQL("ALTER TABLE \"" + RecordVideoInfoDao.TABLENAME + "\" ADD COLUMN \""
                        + property.columnName + "\"" + type);
            }
        }
    }
}
