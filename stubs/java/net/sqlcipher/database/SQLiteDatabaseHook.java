// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabaseHook (not served here;
// its native code can't load on the JVM). The stand-in SQLiteDatabase calls preKey and then postKey
// on every database it opens; there is no key in between, the file is plain SQLite.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
