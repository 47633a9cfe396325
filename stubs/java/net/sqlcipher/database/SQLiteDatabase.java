// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase (not served here; its
// native code can't load on the JVM): plain android.database.sqlite underneath, so the database file
// is NOT encrypted. Passwords are accepted and not used, and a wrong password is not detected.
// Only the members the app and greenDAO's EncryptedDatabase / SqlCipherEncryptedHelper call.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

public class SQLiteDatabase {
    /** Same value as android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY. */
    public static final int CREATE_IF_NECESSARY = 0x10000000;

    /** Type of the factory argument; the stand-in always uses the default cursor. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** The real call loads SQLCipher's native libraries; plain SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        return openDatabase(path, password == null ? null : password.toCharArray(), factory, flags, hook);
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        // flags share their values with android.database.sqlite.SQLiteDatabase.
        SQLiteDatabase db = new SQLiteDatabase(
                android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        if (hook != null) {
            hook.preKey(db);
            hook.postKey(db);
        }
        return db;
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlainCursor(database.rawQuery(sql, selectionArgs));
    }

    /** Runs a statement that may return rows, such as a PRAGMA; the rows are read and dropped. */
    public void rawExecSQL(String sql) {
        android.database.Cursor cursor = database.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void setVersion(int version) {
        database.setVersion(version);
    }

    public void close() {
        database.close();
    }

    private static class PlainCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        PlainCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
