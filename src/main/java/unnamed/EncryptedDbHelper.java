/*
 * Opens the vault database through the generated DaoMaster helper, which creates every table the
 * first time the file is opened. The constructor only passes the context, file name and cursor
 * factory through.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvatra.anzenbokusu.db.entity.DaoMaster;

/**
 * Open helper of the vault's database: on first open it creates all tables (DaoMaster.OpenHelper);
 * VaultRepository opens it through getEncryptedWritableDb with DbPassword.getPassword().
 */
public class EncryptedDbHelper extends DaoMaster.OpenHelper {
    public EncryptedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
