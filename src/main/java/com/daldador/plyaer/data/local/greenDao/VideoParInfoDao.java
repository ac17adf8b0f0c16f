/*
 * Stores VideoParInfo objects in the VIDEO_PAR_INFO table through greenDAO's AbstractDao, keyed by
 * the entity's own String id. DaoMaster creates and drops the table through the static methods and
 * registers the class for its sessions. The base class calls bindValues on writes, and readKey or
 * readEntity on reads. The four columns keep one order across Property ordinals, createTable, bind
 * indexes and cursor offsets, so these must change together.
 */
package com.daldador.plyaer.data.local.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldador.plyaer.download.bean.VideoParInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PAR_INFO" (entity VideoParInfo, primary key the String id), in the form
 * greenDAO generates. The transient video list is not stored.
 */
public class VideoParInfoDao extends AbstractDao<VideoParInfo, String> {

    /**
     * This name is repeated as a literal in the CREATE and DROP SQL below.
     */
    public static final String TABLENAME = "VIDEO_PAR_INFO";

    /**
     * Properties of entity VideoParInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the column position: CreateTime at 3 is bound at index 4 and read at
         * offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public VideoParInfoDao(DaoConfig config) {
        super(config);
    }

    public VideoParInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A null id fails the PRIMARY KEY NOT NULL constraint. createTime is a primitive long, so
        // its column is NOT NULL too.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PAR_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Fails on a missing table unless ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PAR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoParInfo entity) {
        // Null strings are checked inline and left unbound, so clearing first makes them NULL
        // instead of a previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoParInfo entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, and it is above zero when other
        // tables' columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoParInfo readEntity(Cursor cursor, int offset) {
        // Reads offset to offset + 3. With offset 4, for example, CREATE_TIME is cursor column 7
        // and is read without a null check.
        VideoParInfo entity = new VideoParInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
                cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoParInfo entity, int offset) {
        // Overwrites all four fields of an existing instance using the same mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(VideoParInfo entity, long rowId) {
        // The key is the preset id, so the SQLite rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(VideoParInfo entity) {
        // Handles a null entity, unlike hasKey, which calls getId on its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoParInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
