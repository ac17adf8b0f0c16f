/*
 * Maps RecordVideoInfo objects to rows of the RECORD_VIDEO_INFO table and back for greenDAO's
 * AbstractDao, keyed by a String id that the entity carries itself. DaoMaster calls the static
 * createTable and dropTable and registers the class for its sessions. On writes the base class
 * calls a bindValues overload, which fills parameters 1 to 9 in column order. On reads it calls
 * readKey or a readEntity overload with the cursor index of the entity's first column. The
 * Property ordinals, the column order in createTable, the bind indexes and the cursor offsets must
 * all agree, so changing one means changing all four.
 */
package com.daldador.plyaer.data.local.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldador.plyaer.record.RecordVideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_VIDEO_INFO" (entity RecordVideoInfo, primary key the String episode id),
 * in the form greenDAO generates.
 */
public class RecordVideoInfoDao extends AbstractDao<RecordVideoInfo, String> {

    /**
     * Must match the quoted table name that createTable and dropTable write out as a literal.
     */
    public static final String TABLENAME = "RECORD_VIDEO_INFO";

    /**
     * Properties of entity RecordVideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: Seek has ordinal 2, so it is bound at index 3
         * and read at offset + 2. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Parid = new Property(1, String.class, "parid", false, "PARID");
        public final static Property Seek = new Property(2, String.class, "seek", false, "SEEK");
        public final static Property Vidoeinfo = new Property(3, String.class, "vidoeinfo", false, "VIDOEINFO");
        public final static Property LastPlay = new Property(4, long.class, "lastPlay", false, "LAST_PLAY");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TeacherName = new Property(6, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property TeacherHead = new Property(7, String.class, "teacherHead", false, "TEACHER_HEAD");
        public final static Property CoverImg = new Property(8, String.class, "coverImg", false, "COVER_IMG");
    }


    public RecordVideoInfoDao(DaoConfig config) {
        super(config);
    }

    public RecordVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a row with a null id is rejected.
        // OpenHelper.onCreate reaches this through createAllTables with ifNotExists false, and
        // then the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_VIDEO_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PARID\" TEXT," + // 1: parid
                "\"SEEK\" TEXT," + // 2: seek
                "\"VIDOEINFO\" TEXT," + // 3: vidoeinfo
                "\"LAST_PLAY\" INTEGER NOT NULL ," + // 4: lastPlay
                "\"TITLE\" TEXT," + // 5: title
                "\"TEACHER_NAME\" TEXT," + // 6: teacherName
                "\"TEACHER_HEAD\" TEXT," + // 7: teacherHead
                "\"COVER_IMG\" TEXT);"); // 8: coverImg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails on a missing table; DevOpenHelper's upgrade passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordVideoInfo entity) {
        // The null checks below skip some parameters, and those must read as NULL rather than as a
        // previous entity's value, so all bindings are cleared first.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getParid());
        bindString(stmt, 3, entity.getSeek());
        bindString(stmt, 4, entity.getVidoeinfo());
        stmt.bindLong(5, entity.getLastPlay());
        bindString(stmt, 6, entity.getTitle());
        bindString(stmt, 7, entity.getTeacherName());
        bindString(stmt, 8, entity.getTeacherHead());
        bindString(stmt, 9, entity.getCoverImg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordVideoInfo entity) {
        // Same bindings for the framework SQLiteStatement type; the indexes and their order must
        // stay identical to the overload above.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getParid());
        bindString(stmt, 3, entity.getSeek());
        bindString(stmt, 4, entity.getVidoeinfo());
        stmt.bindLong(5, entity.getLastPlay());
        bindString(stmt, 6, entity.getTitle());
        bindString(stmt, 7, entity.getTeacherName());
        bindString(stmt, 8, entity.getTeacherHead());
        bindString(stmt, 9, entity.getCoverImg());
    }

    /**
     * A null value is left unbound, which relies on the earlier clearBindings to store NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * offset is non-zero when columns of other tables come before this entity's columns in the
     * cursor; the key is the entity's first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RecordVideoInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8 in Property order, turning SQL NULL into Java null.
        // With offset 3, for example, LAST_PLAY comes from cursor column 7, and it needs no null
        // check because its column is NOT NULL.
        RecordVideoInfo entity = new RecordVideoInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seek
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vidoeinfo
                cursor.getLong(offset + 4), // lastPlay
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // teacherName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // teacherHead
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // coverImg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordVideoInfo entity, int offset) {
        // Overwrites every field of an existing instance, using the same mapping as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeek(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVidoeinfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastPlay(cursor.getLong(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeacherName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeacherHead(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(RecordVideoInfo entity, long rowId) {
        // The key is the id set before insert, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(RecordVideoInfo entity) {
        // Accepts a null entity, whereas hasKey below calls getId directly and needs a non-null
        // one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordVideoInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
