/*
 * Maps IntruderShoot objects to rows of INTRUDER_SHOOT for greenDAO's AbstractDao, which calls
 * these hooks. createTable and dropTable manage the schema. The two bindValues overloads copy an
 * entity's fields into an insert or update statement by position, and readEntity and readKey turn
 * cursor columns back into objects. After an insert, updateKeyAfterInsert copies SQLite's row id
 * into the entity so later updates and deletes find the row. Column positions 0 to 5 are shared by
 * the schema, the cursor offsets and Properties; bind indexes are one higher because SQL
 * parameters start at 1.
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
 * greenDAO mapping of IntruderShoot to table INTRUDER_SHOOT, keyed by the Long id in column _id.
 */
public class IntruderShootDao extends AbstractDao<IntruderShoot, Long> {

    public static final String TABLENAME = "INTRUDER_SHOOT";

    public IntruderShootDao(DaoConfig config) {
        super(config);
    }

    public IntruderShootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "INTRUDER_SHOOT"
        // (...) and does nothing when the table exists. With false, SQLite raises an error for an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTRUDER_SHOOT\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"IMAGE_PATH\" TEXT," + // 1: imagePath
                           "\"SHOOT_TIME\" TEXT," + // 2: shootTime
                           "\"ERROR_MSG\" TEXT," + // 3: errorMsg
                           "\"ACCOUNT\" TEXT," + // 4: account
                           "\"IS_SEE\" INTEGER NOT NULL );"); // 5: isSee
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists true turns dropping a missing table into a no-op instead of an SQLite
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTRUDER_SHOOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntruderShoot entity) {
        // Resets every parameter to NULL first. Fields skipped below because they are null are
        // then stored as NULL, rather than keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound. Since _id is an INTEGER PRIMARY KEY, SQLite picks a new
        // row id, which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }

        String shootTime = entity.getShootTime();
        if (shootTime != null) {
            stmt.bindString(3, shootTime);
        }

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
        // IS_SEE is NOT NULL, so the boolean is always bound, as 1 or 0.
        stmt.bindLong(6, entity.getIsSee() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntruderShoot entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }

        String shootTime = entity.getShootTime();
        if (shootTime != null) {
            stmt.bindString(3, shootTime);
        }

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
        stmt.bindLong(6, entity.getIsSee() ? 1L : 0L);
    }

    @Override
    public Long getKey(IntruderShoot entity) {
        // Accepts a null entity and returns null, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntruderShoot entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write values back into an existing instance through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }

    @Override
    public IntruderShoot readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding _id, so an entity can be read from a wider row: with
        // offset 3, id comes from column 3 and isSee from column 8. Nullable columns are checked
        // with isNull so they become null. Any nonzero IS_SEE, such as 1 or 2, reads as true.
        IntruderShoot entity = new IntruderShoot( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imagePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shootTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // errorMsg
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // account
                cursor.getShort(offset + 5) != 0 // isSee
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IntruderShoot entity, int offset) {
        // Fills an existing instance using the same column mapping as the constructor path above,
        // so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShootTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSee(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(IntruderShoot entity, long rowId) {
        // rowId is the id SQLite assigned. For example, if an entity inserted with a null id got
        // row 7, the entity now holds 7 and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity IntruderShoot.
     */
    public static class Properties {
        /**
         * Each Property pairs a column ordinal and Java type with the field name and column name.
         * The ordinal must match the column's place in createTable, and Id alone is flagged as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ShootTime = new Property(2, String.class, "shootTime", false, "SHOOT_TIME");
        public final static Property ErrorMsg = new Property(3, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        public final static Property IsSee = new Property(5, boolean.class, "isSee", false, "IS_SEE");
    }

}
