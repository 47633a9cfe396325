/*
 * Entry point for the whole schema. The constructor registers one DAO class per entity with
 * AbstractDaoMaster, which keeps a DaoConfig for each in daoConfigMap; newSession passes that map
 * to a new DaoSession. createAllTables issues each table's CREATE in turn, and OpenHelper calls it
 * when the database file is first created. SCHEMA_VERSION goes both to the master and to the
 * helper, so opening a file stored at another version leads to the helper's upgrade callback,
 * which this abstract class leaves to subclasses.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs a line here, a registerDaoClass call in the constructor, and a config
        // and DAO in DaoSession.
        BookmarkDao.createTable(db, ifNotExists);
        FileInfoDao.createTable(db, ifNotExists);
        HideAppDao.createTable(db, ifNotExists);
        ImeiDao.createTable(db, ifNotExists);
        IntruderShootDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        PayOrderDao.createTable(db, ifNotExists);
        SafeBoxDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(FileInfoDao.class);
        registerDaoClass(HideAppDao.class);
        registerDaoClass(ImeiDao.class);
        registerDaoClass(IntruderShootDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(PayOrderDao.class);
        registerDaoClass(SafeBoxDao.class);
    }

    public DaoSession newSession() {
        // Each call builds a new, independent session. The Session scope caches loaded entities by
        // key for as long as that session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; used by the
     * plain and the encrypted (getEncryptedWritableDb) connection alike.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a brand-new database file, so no table
            // can exist yet and any clash throws instead of being skipped.
            createAllTables(db, false);
        }
    }
}
