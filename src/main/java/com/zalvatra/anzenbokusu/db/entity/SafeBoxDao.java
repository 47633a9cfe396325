/*
 * Maps SafeBox objects to rows of the SAFE_BOX table and back for greenDAO's AbstractDao.
 * AbstractDao calls bindValues when it inserts or updates and readEntity when it loads rows from a
 * cursor, while createTable and dropTable manage the schema. The fourteen columns keep one fixed
 * order, shared by the CREATE TABLE text, the 1-based bind slots, the 0-based cursor offsets and
 * the Properties ordinals. Booleans are stored as INTEGER 0 or 1. Nullable fields (id, the
 * strings, the thumbnail blob and rotate) become NULL by leaving their slot unbound. After an
 * insert, the new row id is written back into the entity as its key.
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
 * greenDAO mapping of SafeBox to table SAFE_BOX, one row per box (folder), keyed by the Long id in
 * column _id.
 */
public class SafeBoxDao extends AbstractDao<SafeBox, Long> {

    /**
     * Table name used by greenDAO's queries; the SQL in createTable and dropTable spells the same
     * name out, so a rename has to change all three.
     */
    public static final String TABLENAME = "SAFE_BOX";

    public SafeBoxDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor for a DAO that belongs to a DaoSession; the session is passed on to AbstractDao.
     */
    public SafeBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SAFE_BOX" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so a row inserted
        // with a NULL id is given a new row id, which updateKeyAfterInsert then stores in the
        // entity. Columns marked NOT NULL hold primitive Java fields and are always bound; the
        // others may stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFE_BOX\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"ACCOUNT\" TEXT," + // 1: account
                           "\"IS_MOCK_SPACE\" INTEGER NOT NULL ," + // 2: isMockSpace
                           "\"FOLDER_NAME\" TEXT," + // 3: folderName
                           "\"SORT_INDEX\" INTEGER NOT NULL ," + // 4: sortIndex
                           "\"SORT_TYPE\" INTEGER NOT NULL ," + // 5: sortType
                           "\"FILE_COUNT\" INTEGER NOT NULL ," + // 6: fileCount
                           "\"THUMBNAIL\" BLOB," + // 7: thumbnail
                           "\"IS_COVER_ALWAYS_FIRST\" INTEGER NOT NULL ," + // 8: isCoverAlwaysFirst
                           "\"COVER_FILE_NAME\" TEXT," + // 9: coverFileName
                           "\"COVER_TYPE\" INTEGER NOT NULL ," + // 10: coverType
                           "\"COVER_SUFFIX\" TEXT," + // 11: coverSuffix
                           "\"ROTATE\" INTEGER," + // 12: rotate
                           "\"ITEM_TYPE\" INTEGER NOT NULL );"); // 13: itemType
    }

    /**
     * With ifExists false, dropping a table that is not there makes SQLite report an error; with
     * true the statement does nothing in that case.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFE_BOX\"";
        db.execSQL(sql);
    }

    /**
     * Fills slots 1 to 14 of the statement, one per column in createTable order, so each slot
     * equals the cursor offset plus one (FOLDER_NAME is offset 3 and slot 4).
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SafeBox entity) {
        // The statement is reused between entities, so clearing first is what makes a slot skipped
        // for a null field read as NULL and not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so an INSERT lets SQLite choose the row id.
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getIsMockSpace() ? 1L : 0L);

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
        stmt.bindLong(5, entity.getSortIndex());
        stmt.bindLong(6, entity.getSortType());
        stmt.bindLong(7, entity.getFileCount());

        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(8, thumbnail);
        }
        stmt.bindLong(9, entity.getIsCoverAlwaysFirst() ? 1L : 0L);

        String coverFileName = entity.getCoverFileName();
        if (coverFileName != null) {
            stmt.bindString(10, coverFileName);
        }
        stmt.bindLong(11, entity.getCoverType());

        String coverSuffix = entity.getCoverSuffix();
        if (coverSuffix != null) {
            stmt.bindString(12, coverSuffix);
        }

        // rotate is the only nullable number besides id. Null leaves slot 13 NULL, and readEntity
        // then gives null for it, not 0.
        Integer rotate = entity.getRotate();
        if (rotate != null) {
            stmt.bindLong(13, rotate);
        }
        stmt.bindLong(14, entity.getItemType());
    }

    /**
     * Binds exactly the same slots as the SQLiteStatement form above, but through greenDAO's
     * DatabaseStatement. Any change to the columns has to be made in both methods.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SafeBox entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
        stmt.bindLong(3, entity.getIsMockSpace() ? 1L : 0L);

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
        stmt.bindLong(5, entity.getSortIndex());
        stmt.bindLong(6, entity.getSortType());
        stmt.bindLong(7, entity.getFileCount());

        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(8, thumbnail);
        }
        stmt.bindLong(9, entity.getIsCoverAlwaysFirst() ? 1L : 0L);

        String coverFileName = entity.getCoverFileName();
        if (coverFileName != null) {
            stmt.bindString(10, coverFileName);
        }
        stmt.bindLong(11, entity.getCoverType());

        String coverSuffix = entity.getCoverSuffix();
        if (coverSuffix != null) {
            stmt.bindString(12, coverSuffix);
        }

        Integer rotate = entity.getRotate();
        if (rotate != null) {
            stmt.bindLong(13, rotate);
        }
        stmt.bindLong(14, entity.getItemType());
    }

    /**
     * Gives null both for a null entity and for an entity that has not been inserted yet (id still
     * null).
     */
    @Override
    public Long getKey(SafeBox entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so a null entity throws a NullPointerException.
     */
    @Override
    public boolean hasKey(SafeBox entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new SafeBox from the row, starting at column offset. The offset is 0 for a plain
     * SAFE_BOX query and larger when these columns follow others in the result. Nullable columns
     * are tested with isNull first, so a NULL id or rotate becomes null rather than the 0 that
     * getLong or getInt would give.
     */
    @Override
    public SafeBox readEntity(Cursor cursor, int offset) {
        SafeBox entity = new SafeBox( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
                cursor.getShort(offset + 2) != 0, // isMockSpace
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // folderName
                cursor.getInt(offset + 4), // sortIndex
                cursor.getInt(offset + 5), // sortType
                cursor.getInt(offset + 6), // fileCount
                cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // thumbnail
                cursor.getShort(offset + 8) != 0, // isCoverAlwaysFirst
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverFileName
                cursor.getInt(offset + 10), // coverType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coverSuffix
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // rotate
                cursor.getInt(offset + 13) // itemType
        );
        return entity;
    }

    /**
     * Refills an existing SafeBox in place, with the same offsets and null handling as the form
     * above. Every field is overwritten, including id.
     */
    @Override
    public void readEntity(Cursor cursor, SafeBox entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsMockSpace(cursor.getShort(offset + 2) != 0);
        entity.setFolderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortIndex(cursor.getInt(offset + 4));
        entity.setSortType(cursor.getInt(offset + 5));
        entity.setFileCount(cursor.getInt(offset + 6));
        entity.setThumbnail(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setIsCoverAlwaysFirst(cursor.getShort(offset + 8) != 0);
        entity.setCoverFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverType(cursor.getInt(offset + 10));
        entity.setCoverSuffix(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRotate(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setItemType(cursor.getInt(offset + 13));
    }

    /**
     * Receives SQLite's row id after an insert. Because _id aliases the rowid, this value is the
     * row's key. For example, an entity inserted with id null into a table whose highest id is 7
     * normally comes back with id 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(SafeBox entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads only column offset + 0 (the _id), so the key is available without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity SafeBox.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal (the cursor offset used in readEntity), the Java type,
         * the field name, whether it is the primary key, and the column name. Queries built from
         * these refer to columns by that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property IsMockSpace = new Property(2, boolean.class, "isMockSpace", false, "IS_MOCK_SPACE");
        public final static Property FolderName = new Property(3, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property SortIndex = new Property(4, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property SortType = new Property(5, int.class, "sortType", false, "SORT_TYPE");
        public final static Property FileCount = new Property(6, int.class, "fileCount", false, "FILE_COUNT");
        public final static Property Thumbnail = new Property(7, byte[].class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsCoverAlwaysFirst = new Property(8, boolean.class, "isCoverAlwaysFirst", false, "IS_COVER_ALWAYS_FIRST");
        public final static Property CoverFileName = new Property(9, String.class, "coverFileName", false, "COVER_FILE_NAME");
        public final static Property CoverType = new Property(10, int.class, "coverType", false, "COVER_TYPE");
        public final static Property CoverSuffix = new Property(11, String.class, "coverSuffix", false, "COVER_SUFFIX");
        /**
         * Integer rather than int, to match the nullable ROTATE column.
         */
        public final static Property Rotate = new Property(12, Integer.class, "rotate", false, "ROTATE");
        public final static Property ItemType = new Property(13, int.class, "itemType", false, "ITEM_TYPE");
    }

}
