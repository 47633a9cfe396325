package unnamed;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * Hook for reopening a database file that the current SQLCipher failed to open: once the key is set
 * it migrates the file from an older SQLCipher format and marks the database as upgraded, so the
 * upgrade events around this reopen are posted only once.
 */
public class CipherErrorHandler implements SQLiteDatabaseHook {
    @Override
    public void preKey(SQLiteDatabase database) {
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        database.rawExecSQL("PRAGMA cipher_migrate;");
        SafeSharedPrefs.putBoolean("already_upgraded_database", true);
    }
}
