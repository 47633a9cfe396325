/*
 * Converts FileInfo objects to and from FILE_INFO rows for greenDAO. bindValues fills insert and
 * update statements, readEntity and readKey rebuild objects from cursors, and updateKeyAfterInsert
 * writes the new row id back. All methods share one numbering: cursor offset n holds column n, SQL
 * parameter n+1 binds it, and Properties ordinal n names it. Primitive fields (isMockSpace,
 * encryptType, type and itemType) use NOT NULL columns and are always bound and read directly.
 * Reference fields are bound only when non-null and read back as null from SQL NULL. The two
 * bindValues overloads differ only in statement type.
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
 * greenDAO mapping of FileInfo to table FILE_INFO, one row per file kept in a box, keyed by the
 * Long id in column _id.
 */
public class FileInfoDao extends AbstractDao<FileInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_INFO";

    public FileInfoDao(DaoConfig config) {
        super(config);
    }

    public FileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the CREATE does nothing if the table exists; when it is false,
        // execSQL throws if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so an insert with no id
        // bound lets SQLite choose the key. Only the four primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"ACCOUNT\" TEXT," + // 1: account
                           "\"IS_MOCK_SPACE\" INTEGER NOT NULL ," + // 2: isMockSpace
                           "\"FOLDER_NAME\" TEXT," + // 3: folderName
                           "\"FROM_FOLDER_NAME\" TEXT," + // 4: fromFolderName
                           "\"ORIGIN_NAME\" TEXT," + // 5: originName
                           "\"ORIGIN_PATH\" TEXT," + // 6: originPath
                           "\"ENCRYPT_NAME\" TEXT," + // 7: encryptName
                           "\"ENCRYPT_PATH\" TEXT," + // 8: encryptPath
                           "\"ENCRYPT_TYPE\" INTEGER NOT NULL ," + // 9: encryptType
                           "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                           "\"SUFFIX\" TEXT," + // 11: suffix
                           "\"SIZE\" TEXT," + // 12: size
                           "\"FILE_LENGTH\" INTEGER," + // 13: fileLength
                           "\"IMAGE_SIZE\" TEXT," + // 14: imageSize
                           "\"CREATE_TIME\" TEXT," + // 15: createTime
                           "\"ADD_TIME\" TEXT," + // 16: addTime
                           "\"DELETE_TIME\" INTEGER," + // 17: deleteTime
                           "\"THUMBNAIL\" BLOB," + // 18: thumbnail
                           "\"ROTATE\" INTEGER," + // 19: rotate
                           "\"IMAGE_ID\" TEXT," + // 20: imageId
                           "\"ITEM_TYPE\" INTEGER NOT NULL );"); // 21: itemType
    }

    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, the DROP throws if FILE_INFO is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        // Resets all 22 parameters to NULL, so each null field skipped below stores NULL instead
        // of a value left by the previous entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which for the rowid column makes SQLite assign
            // a new key on insert.
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
        // Always bound because IS_MOCK_SPACE is NOT NULL: true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getIsMockSpace() ? 1L : 0L);

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }

        String fromFolderName = entity.getFromFolderName();
        if (fromFolderName != null) {
            stmt.bindString(5, fromFolderName);
        }

        String originName = entity.getOriginName();
        if (originName != null) {
            stmt.bindString(6, originName);
        }

        String originPath = entity.getOriginPath();
        if (originPath != null) {
            stmt.bindString(7, originPath);
        }

        String encryptName = entity.getEncryptName();
        if (encryptName != null) {
            stmt.bindString(8, encryptName);
        }

        String encryptPath = entity.getEncryptPath();
        if (encryptPath != null) {
            stmt.bindString(9, encryptPath);
        }
        // Primitive ints are bound unconditionally into NOT NULL columns; a FileInfo from the
        // no-argument constructor writes 0 to both.
        stmt.bindLong(10, entity.getEncryptType());
        stmt.bindLong(11, entity.getType());

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(12, suffix);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(13, size);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            // A null fileLength stays NULL, which is different from a stored length of 0.
            stmt.bindLong(14, fileLength);
        }

        String imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindString(15, imageSize);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }

        Long deleteTime = entity.getDeleteTime();
        if (deleteTime != null) {
            // deleteTime is a nullable Long, so a row without one keeps DELETE_TIME as NULL.
            stmt.bindLong(18, deleteTime);
        }

        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(19, thumbnail);
        }

        Integer rotate = entity.getRotate();
        if (rotate != null) {
            // An Integer rotate is widened to long for binding; a null rotate, possible after
            // setRotate(null), stays NULL.
            stmt.bindLong(20, rotate);
        }

        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(21, imageId);
        }
        // Parameter 22 is column offset 21, the last column, so all 22 columns of FILE_INFO are
        // covered.
        stmt.bindLong(22, entity.getItemType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // Same bindings as the SQLiteStatement overload above, through greenDAO's
        // DatabaseStatement wrapper; any column change must be made in both.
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

        String fromFolderName = entity.getFromFolderName();
        if (fromFolderName != null) {
            stmt.bindString(5, fromFolderName);
        }

        String originName = entity.getOriginName();
        if (originName != null) {
            stmt.bindString(6, originName);
        }

        String originPath = entity.getOriginPath();
        if (originPath != null) {
            stmt.bindString(7, originPath);
        }

        String encryptName = entity.getEncryptName();
        if (encryptName != null) {
            stmt.bindString(8, encryptName);
        }

        String encryptPath = entity.getEncryptPath();
        if (encryptPath != null) {
            stmt.bindString(9, encryptPath);
        }
        stmt.bindLong(10, entity.getEncryptType());
        stmt.bindLong(11, entity.getType());

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(12, suffix);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(13, size);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(14, fileLength);
        }

        String imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindString(15, imageSize);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }

        Long deleteTime = entity.getDeleteTime();
        if (deleteTime != null) {
            stmt.bindLong(18, deleteTime);
        }

        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(19, thumbnail);
        }

        Integer rotate = entity.getRotate();
        if (rotate != null) {
            stmt.bindLong(20, rotate);
        }

        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(21, imageId);
        }
        stmt.bindLong(22, entity.getItemType());
    }

    @Override
    public Long getKey(FileInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        // Needs a non-null entity. Returns false for a FileInfo built without an id until it is
        // inserted or setId is called.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // Builds a new FileInfo through the 22-argument constructor. offset lets the row start
        // partway into the cursor: with offset 5, _id is read from index 5 and ITEM_TYPE from
        // index 26.
        FileInfo entity = new FileInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
                cursor.getShort(offset + 2) != 0, // isMockSpace
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // folderName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromFolderName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // originName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // originPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // encryptName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // encryptPath
                cursor.getInt(offset + 9), // encryptType
                cursor.getInt(offset + 10), // type
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // suffix
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // size
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // fileLength
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imageSize
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addTime
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // deleteTime
                cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // thumbnail
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // rotate
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imageId
                cursor.getInt(offset + 21) // itemType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // Refills an existing FileInfo in place, overwriting all 22 stored fields; checked is not
        // touched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean; any nonzero value counts
        // as true.
        entity.setIsMockSpace(cursor.getShort(offset + 2) != 0);
        entity.setFolderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromFolderName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriginPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEncryptName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEncryptPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // NOT NULL int columns are read without an isNull check, unlike the nullable columns
        // around them.
        entity.setEncryptType(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setSuffix(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSize(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileLength(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setImageSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeleteTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setThumbnail(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        // rotate comes back null from a NULL column, even though new FileInfo() starts with 0.
        entity.setRotate(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setImageId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setItemType(cursor.getInt(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileInfo entity, long rowId) {
        // rowId is the key SQLite reports for the insert. It becomes the entity's id and is
        // returned to greenDAO as the key, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset that readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity FileInfo.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. Every ordinal must equal the cursor offset used above.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * boolean.class matches the primitive field that is stored as INTEGER 0 or 1.
         */
        public final static Property IsMockSpace = new Property(2, boolean.class, "isMockSpace", false, "IS_MOCK_SPACE");
        public final static Property FolderName = new Property(3, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property FromFolderName = new Property(4, String.class, "fromFolderName", false, "FROM_FOLDER_NAME");
        public final static Property OriginName = new Property(5, String.class, "originName", false, "ORIGIN_NAME");
        public final static Property OriginPath = new Property(6, String.class, "originPath", false, "ORIGIN_PATH");
        public final static Property EncryptName = new Property(7, String.class, "encryptName", false, "ENCRYPT_NAME");
        public final static Property EncryptPath = new Property(8, String.class, "encryptPath", false, "ENCRYPT_PATH");
        public final static Property EncryptType = new Property(9, int.class, "encryptType", false, "ENCRYPT_TYPE");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Suffix = new Property(11, String.class, "suffix", false, "SUFFIX");
        public final static Property Size = new Property(12, String.class, "size", false, "SIZE");
        /**
         * A boxed type such as Long.class marks a column that may be NULL, as with FileLength and
         * DeleteTime.
         */
        public final static Property FileLength = new Property(13, Long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property ImageSize = new Property(14, String.class, "imageSize", false, "IMAGE_SIZE");
        public final static Property CreateTime = new Property(15, String.class, "createTime", false, "CREATE_TIME");
        public final static Property AddTime = new Property(16, String.class, "addTime", false, "ADD_TIME");
        public final static Property DeleteTime = new Property(17, Long.class, "deleteTime", false, "DELETE_TIME");
        public final static Property Thumbnail = new Property(18, byte[].class, "thumbnail", false, "THUMBNAIL");
        /**
         * Integer.class, not int.class, because rotate can be null.
         */
        public final static Property Rotate = new Property(19, Integer.class, "rotate", false, "ROTATE");
        public final static Property ImageId = new Property(20, String.class, "imageId", false, "IMAGE_ID");
        /**
         * Ordinal 21 is the last column and matches offset 21 and parameter 22 above.
         */
        public final static Property ItemType = new Property(21, int.class, "itemType", false, "ITEM_TYPE");
    }

}
