package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Context for the database helper that puts the database file at one fixed path, whatever name the
 * helper asks for (VaultRepository passes PathUtils.getDatabasePath(), on shared storage, so the
 * vault's database outlives an uninstall). The folder is created when missing.
 */
public class DatabaseContext extends ContextWrapper {
    private final String databasePath;

    public DatabaseContext(Context base, String databasePath) {
        super(base);
        this.databasePath = databasePath;
    }

    @Override
    public File getDatabasePath(String name) {
        File file = new File(databasePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
