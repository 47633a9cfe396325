/*
 * Converts Bookmark objects to and from rows of the BOOKMARK table for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, readEntity and readKey to
 * build objects from query cursors, and updateKeyAfterInsert to copy the new row id back. The two
 * bindValues overloads bind the same five columns: one takes the platform SQLiteStatement, the
 * other greenDAO's DatabaseStatement wrapper. A null field is left unbound, and readEntity turns
 * SQL NULL back into Java null, so every column round-trips null. Properties supplies column
 * handles for query builders.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Bookmark to table BOOKMARK, keyed by the Long id in column _id.
 */
public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "BOOKMARK";

    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing if the table exists. When it is false, creating a table that already exists
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"NAME\" TEXT," + // 1: name
                           "\"URL\" TEXT," + // 2: url
                           "\"ICON_URL\" TEXT," + // 3: iconUrl
                           "\"ICON\" BLOB);"); // 4: icon
    }

    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, the DROP throws if the table is absent; when it is true, an
        // absent table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // clearBindings first resets every parameter to NULL, so a null field left unbound below
        // stores NULL and not a value from the previous entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQL parameters are 1-based, one above the column offset: _id at offset 0 binds to
            // parameter 1, and ICON at offset 4 binds to parameter 5.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(5, icon);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        // Same bindings as the SQLiteStatement overload above, so a column change must be made in
        // both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(5, icon);
        }
    }

    @Override
    public Long getKey(Bookmark entity) {
        // A null entity yields a null key instead of throwing; hasKey below needs a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark entity) {
        // False for a Bookmark that has not been inserted and was built without an id; true once
        // updateKeyAfterInsert or setId has given it one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of _id, and the other columns follow in table order. For
        // example, with offset 3, name is read from index 4 and icon from index 7.
        Bookmark entity = new Bookmark( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUrl
                cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4) // icon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        // Overwrites every field of an existing Bookmark, setting null where a column is NULL, so
        // no earlier value survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // The rowId that SQLite reports for the insert becomes the entity's id, so a Bookmark
        // inserted with a null id receives its key here. The same value is returned to greenDAO as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset that readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity Bookmark.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks _id as the key. Every ordinal must equal
         * the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Icon = new Property(4, byte[].class, "icon", false, "ICON");
    }

}
