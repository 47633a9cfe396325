/*
 * Maps Imei entities, each an id and a text value, to the two-column SQLite table IMEI through
 * greenDAO's AbstractDao. Its methods cover creating and removing the schema, binding an entity's
 * fields into a statement, rebuilding or refilling an entity from a cursor, and copying the row id
 * back after insert. The column order is id then imei, so cursor indexes are offset and offset +
 * 1, and statement parameters are 1 and 2.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImeiDao extends AbstractDao<com.zalvatra.anzenbokusu.db.entity.Imei, Long> {
    
    public static final String TABLENAME = "IMEI";
    
    public ImeiDao(DaoConfig config) {
        super(config);
    }
    
    public ImeiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement does nothing when IMEI already exists. _id as
        // INTEGER PRIMARY KEY is SQLite's rowid, so an insert without an id gets one.
        db.execSQL("CREATE TABLE " + constraint + "\"IMEI\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"IMEI\" TEXT);"); // 1: imei
    }
    
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMEI\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.zalvatra.anzenbokusu.db.entity.Imei entity) {
        // Clearing first makes a null id or imei go in as NULL, rather than keeping a value bound
        // by an earlier use of the statement.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        String imei = entity.getImei();
        if (imei != null) {
            // A null imei leaves parameter 2 unbound, so the column is stored as NULL.
            stmt.bindString(2, imei);
        }
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.zalvatra.anzenbokusu.db.entity.Imei entity) {
        // Must bind exactly as the SQLiteStatement overload above, here on greenDAO's
        // DatabaseStatement type.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
    }
    
    @Override
    public Long getKey(com.zalvatra.anzenbokusu.db.entity.Imei entity) {
        // Returns null for a null entity and for one whose id has not been assigned yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(com.zalvatra.anzenbokusu.db.entity.Imei entity) {
        return entity.getId() != null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public com.zalvatra.anzenbokusu.db.entity.Imei readEntity(Cursor cursor, int offset) {
        // Reads the id at offset and the imei text at offset + 1; a NULL in either column becomes
        // null.
        com.zalvatra.anzenbokusu.db.entity.Imei entity = new com.zalvatra.anzenbokusu.db.entity.Imei( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imei
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.zalvatra.anzenbokusu.db.entity.Imei entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImei(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.zalvatra.anzenbokusu.db.entity.Imei entity, long rowId) {
        // The rowId passed in is the new _id; storing it in the entity lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** Properties of entity Imei.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor positions used above; bind parameters are these plus
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
    }
    
}
