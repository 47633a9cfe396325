/*
 * Maps HideApp objects to rows of the SQLite table HIDE_APP through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues copies an entity's fields into an
 * insert or update statement. The readEntity methods build or refill an entity from a cursor, and
 * the key methods tie the _id column to HideApp.id. All of them share one column order, the
 * ordinals in Properties: a cursor index is offset plus ordinal, and a statement index is ordinal
 * plus 1. A column that is added or moved must change all of these methods together.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HideAppDao extends AbstractDao<HideApp, Long> {
    
    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HIDE_APP";
    
    public HideAppDao(DaoConfig config) {
        super(config);
    }
    
    public HideAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /**
     * With ifNotExists true the statement gains IF NOT EXISTS, so running it on a database that
     * already has the table does nothing instead of failing. Primitive fields get NOT NULL columns
     * and wrapper fields nullable ones, and booleans are stored as INTEGER 0 or 1.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIDE_APP\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"APP_NAME\" TEXT," + // 1: appName
                           "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                           "\"ICON\" BLOB," + // 3: icon
                           "\"IS_HIDED\" INTEGER NOT NULL ," + // 4: isHided
                           "\"ACCOUNT\" TEXT," + // 5: account
                           "\"SORT_INDEX\" INTEGER NOT NULL ," + // 6: sortIndex
                           "\"IS_DEVICE_OWNER_MODE\" INTEGER NOT NULL ," + // 7: isDeviceOwnerMode
                           "\"IS_MOCK_SPACE_PREMIUM\" INTEGER," + // 8: isMockSpacePremium
                           "\"STAR_LEVEL\" INTEGER," + // 9: starLevel
                           "\"RANK_LETTER\" TEXT," + // 10: rankLetter
                           "\"MODE\" INTEGER);"); // 11: mode
    }
    
    /**
     * With ifExists false, dropping a table that is not there raises an SQL error; with true it is
     * a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIDE_APP\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, HideApp entity) {
        // Clearing resets every parameter to NULL. A null field below is simply left unbound, so
        // without this step it would keep a value bound by an earlier use of the statement.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, one above the Properties ordinal. So id (ordinal
            // 0) binds at 1 and mode (ordinal 11) binds at 12.
            stmt.bindLong(1, id);
        }
        
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(4, icon);
        }
        // The boolean becomes 1 or 0; IS_HIDED is NOT NULL, so it is bound every time.
        stmt.bindLong(5, entity.getIsHided() ? 1L : 0L);
        
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
        stmt.bindLong(7, entity.getSortIndex());
        stmt.bindLong(8, entity.getIsDeviceOwnerMode() ? 1L : 0L);
        
        Boolean isMockSpacePremium = entity.getIsMockSpacePremium();
        if (isMockSpacePremium != null) {
            // A null Boolean leaves parameter 9 unbound, which stores NULL; true and false store 1
            // and 0.
            stmt.bindLong(9, isMockSpacePremium ? 1L : 0L);
        }
        
        // getStarLevel returns an int that is boxed here, so this null check never skips; a
        // missing level is written as 0.
        Integer starLevel = entity.getStarLevel();
        if (starLevel != null) {
            stmt.bindLong(10, starLevel);
        }
        
        String rankLetter = entity.getRankLetter();
        if (rankLetter != null) {
            stmt.bindString(11, rankLetter);
        }
        
        // getMode also never yields null, so MODE always receives a value, and a null or 0 field
        // is written as 2.
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(12, mode);
        }
    }
    
    /**
     * Same bindings as the SQLiteStatement overload, but on greenDAO's DatabaseStatement type; the
     * two overloads must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HideApp entity) {
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(4, icon);
        }
        stmt.bindLong(5, entity.getIsHided() ? 1L : 0L);
        
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
        stmt.bindLong(7, entity.getSortIndex());
        stmt.bindLong(8, entity.getIsDeviceOwnerMode() ? 1L : 0L);
        
        Boolean isMockSpacePremium = entity.getIsMockSpacePremium();
        if (isMockSpacePremium != null) {
            stmt.bindLong(9, isMockSpacePremium ? 1L : 0L);
        }
        
        Integer starLevel = entity.getStarLevel();
        if (starLevel != null) {
            stmt.bindLong(10, starLevel);
        }
        
        String rankLetter = entity.getRankLetter();
        if (rankLetter != null) {
            stmt.bindString(11, rankLetter);
        }
        
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(12, mode);
        }
    }
    
    @Override
    public Long getKey(HideApp entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(HideApp entity) {
        return entity.getId() != null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public HideApp readEntity(Cursor cursor, int offset) {
        HideApp entity = new HideApp( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
                cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // icon
                cursor.getShort(offset + 4) != 0, // isHided
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // account
                cursor.getInt(offset + 6), // sortIndex
                cursor.getShort(offset + 7) != 0, // isDeviceOwnerMode
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isMockSpacePremium
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // starLevel
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rankLetter
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // mode
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, HideApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        // NOT NULL columns are read without an isNull check; a short value of 0 gives false and
        // anything else gives true.
        entity.setIsHided(cursor.getShort(offset + 4) != 0);
        entity.setAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortIndex(cursor.getInt(offset + 6));
        entity.setIsDeviceOwnerMode(cursor.getShort(offset + 7) != 0);
        // A NULL column stays null instead of becoming false, which keeps the field's three
        // states.
        entity.setIsMockSpacePremium(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setStarLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRankLetter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The conditional mixes null with an int, so its type is Integer and the setMode(Integer)
        // overload receives the null; getMode still reports 2 for it.
        entity.setMode(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(HideApp entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** Properties of entity HideApp.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinals are the positions the cursor and bind indexes above are built on, and
         * query conditions refer to these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Icon = new Property(3, byte[].class, "icon", false, "ICON");
        public final static Property IsHided = new Property(4, boolean.class, "isHided", false, "IS_HIDED");
        public final static Property Account = new Property(5, String.class, "account", false, "ACCOUNT");
        public final static Property SortIndex = new Property(6, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property IsDeviceOwnerMode = new Property(7, boolean.class, "isDeviceOwnerMode", false, "IS_DEVICE_OWNER_MODE");
        public final static Property IsMockSpacePremium = new Property(8, Boolean.class, "isMockSpacePremium", false, "IS_MOCK_SPACE_PREMIUM");
        public final static Property StarLevel = new Property(9, Integer.class, "starLevel", false, "STAR_LEVEL");
        public final static Property RankLetter = new Property(10, String.class, "rankLetter", false, "RANK_LETTER");
        public final static Property Mode = new Property(11, Integer.class, "mode", false, "MODE");
    }
    
}
