/*
 * Converts VideoInfo objects to and from rows of the VIDEO_INFO table for greenDAO's AbstractDao,
 * using the entity's own String id as the primary key. DaoMaster builds and removes the table
 * through the static createTable and dropTable, and registers this class for its sessions. Writes
 * go through a bindValues overload that fills parameters 1 to 10. Reads go through readKey or a
 * readEntity overload starting at a given cursor offset. Property ordinals, CREATE TABLE column
 * order, bind indexes and cursor offsets form one mapping and must be changed together.
 */
package com.daldador.plyaer.data.local.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldador.plyaer.download.bean.VideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_INFO" (entity VideoInfo, primary key the String id), in the form greenDAO
 * generates.
 */
public class VideoInfoDao extends AbstractDao<VideoInfo, String> {

    /**
     * This name is repeated as a literal in the CREATE and DROP statements, so a rename must touch
     * all three places.
     */
    public static final String TABLENAME = "VIDEO_INFO";

    /**
     * Properties of entity VideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: DownloadStatus at 9 is bound at index 10 and read
         * at offset + 9. Id is the only key property.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Parid = new Property(1, String.class, "parid", false, "PARID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property DownloadUrl = new Property(3, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property DefinitionRatio = new Property(6, String.class, "definitionRatio", false, "DEFINITION_RATIO");
        /**
         * size, downloadLocation and downloadStatus are primitives, which is why their columns are
         * NOT NULL and why they are bound and read without null checks.
         */
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property DownloadLocation = new Property(8, long.class, "downloadLocation", false, "DOWNLOAD_LOCATION");
        public final static Property DownloadStatus = new Property(9, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
    }


    public VideoInfoDao(DaoConfig config) {
        super(config);
    }

    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A null id fails the PRIMARY KEY NOT NULL constraint on insert. With ifNotExists false,
        // as OpenHelper.onCreate passes through createAllTables, the statement fails if VIDEO_INFO
        // already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PARID\" TEXT," + // 1: parid
                "\"TITLE\" TEXT," + // 2: title
                "\"DOWNLOAD_URL\" TEXT," + // 3: downloadUrl
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"DEFINITION_RATIO\" TEXT," + // 6: definitionRatio
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"DOWNLOAD_LOCATION\" INTEGER NOT NULL ," + // 8: downloadLocation
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL );"); // 9: downloadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the statement fail on a missing table; the development upgrade path
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfo entity) {
        // Clearing matters because a string skipped for being null must end up NULL, not keep the
        // value bound for the previous entity.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getParid());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getDownloadUrl());
        bindString(stmt, 5, entity.getImageUrl());
        bindString(stmt, 6, entity.getFilePath());
        bindString(stmt, 7, entity.getDefinitionRatio());
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getDownloadLocation());
        // downloadStatus is an int widened to long for binding, and it is read back with getInt.
        stmt.bindLong(10, entity.getDownloadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        // Mirror of the DatabaseStatement overload for the framework SQLiteStatement type; both
        // must bind the same values at the same indexes.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getParid());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getDownloadUrl());
        bindString(stmt, 5, entity.getImageUrl());
        bindString(stmt, 6, entity.getFilePath());
        bindString(stmt, 7, entity.getDefinitionRatio());
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getDownloadLocation());
        stmt.bindLong(10, entity.getDownloadStatus());
    }

    /**
     * A null leaves the parameter unbound, so it stays NULL after clearBindings.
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

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at offset, which is above zero when other tables'
        // columns come first in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Reads offset to offset + 9 in Property order, mapping SQL NULL to Java null for the
        // seven string columns. With offset 2, for example, DOWNLOAD_STATUS is cursor column 11.
        VideoInfo entity = new VideoInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filePath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // definitionRatio
                cursor.getLong(offset + 7), // size
                cursor.getLong(offset + 8), // downloadLocation
                cursor.getInt(offset + 9) // downloadStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Refills an existing instance field by field with the same mapping as the constructing
        // overload, so no field keeps its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefinitionRatio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setDownloadLocation(cursor.getLong(offset + 8));
        entity.setDownloadStatus(cursor.getInt(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // Returns the preset String id; the SQLite rowId is not the key and is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(VideoInfo entity) {
        // Only getKey checks for a null entity; hasKey calls getId on its argument with no guard.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares instances updateable to the base class, which matches the setter-based
        // readEntity overload.
        return true;
    }

}
