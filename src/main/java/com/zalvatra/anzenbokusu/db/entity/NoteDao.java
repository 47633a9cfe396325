/*
 * Maps Note objects to rows of the NOTE table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The bindValues overloads copy a note into an insert or update
 * statement, and readEntity and readKey rebuild notes or keys from a cursor. updateKeyAfterInsert
 * copies SQLite's new row id into the note. Nullable text columns and the key are bound or read
 * with null checks. COLOR, TOP, CREATE_TIME and UPDATE_TIME are NOT NULL and map to Java
 * primitives, so they are always bound and read directly. Positions 0 to 8 are shared by the
 * schema, cursor offsets and Properties, with bind indexes one higher.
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
 * greenDAO mapping of Note to table NOTE, keyed by the Long id in column _id.
 */
public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    public NoteDao(DaoConfig config) {
        super(config);
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "NOTE" (...), which is harmless when
        // the table already exists. With false, creating an existing table is an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"ACCOUNT\" TEXT," + // 1: account
                           "\"TAG\" TEXT," + // 2: tag
                           "\"COLOR\" INTEGER NOT NULL ," + // 3: color
                           "\"TOP\" INTEGER NOT NULL ," + // 4: top
                           "\"LABEL\" TEXT," + // 5: label
                           "\"CONTENT\" TEXT," + // 6: content
                           "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                           "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 8: updateTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing NOTE table does nothing. Without it, SQLite
        // reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity) {
        // Clears all parameters to NULL first. Null strings skipped below are then stored as NULL
        // instead of a value left over from a previous note bound to the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound _id stays NULL, so SQLite assigns a fresh row id for this INTEGER PRIMARY
        // KEY. A set id is written as is.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        // color and top are primitives, so they are bound even when 0. That satisfies their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTop());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        // Both timestamps are primitive longs bound unconditionally. A note never given times is
        // stored with 0 in both columns.
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Note entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTop());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public Long getKey(Note entity) {
        // Returns null for a null note. hasKey, by contrast, dereferences its argument and so
        // needs a non-null note.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Note entity) {
        // False for a note that has never been inserted or loaded, because its id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update an existing Note in place, through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }

    @Override
    public Note readEntity(Cursor cursor, int offset) {
        // offset is where this note's columns begin in the cursor. With offset 0, _id is column 0
        // and UPDATE_TIME column 8; with offset 2, they are columns 2 and 10. Only id and the text
        // columns are checked with isNull; the NOT NULL integer columns are read straight into
        // primitives.
        Note entity = new Note( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
                cursor.getInt(offset + 3), // color
                cursor.getInt(offset + 4), // top
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.getLong(offset + 7), // createTime
                cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Updates an existing instance with the same offsets as the constructor path above. The
        // two must stay in step with createTable.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setTop(cursor.getInt(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Note entity, long rowId) {
        // Stores the row id SQLite assigned, for example 12, into the note and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, leaving the rest of the row unread.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity Note.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the column order in createTable. The boolean argument marks Id as
         * the only primary key, and the last argument is the quoted column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property Color = new Property(3, int.class, "color", false, "COLOR");
        public final static Property Top = new Property(4, int.class, "top", false, "TOP");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }

}
