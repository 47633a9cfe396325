// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (not served here; its native code can't
// load on the JVM): the cursor type SQLiteDatabase.rawQuery returns, here a plain
// android.database.Cursor over an unencrypted android.database.sqlite database.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
