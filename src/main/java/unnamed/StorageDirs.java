/*
 * Supplies File locations for cache, external cache, files, database, backup and temp storage.
 */
package unnamed;

import java.io.File;

public interface StorageDirs {
    File getCacheDir();
    File getExternalCacheDir();
    File getFilesDir();
    File getDatabaseDir();
    File getBackupDir();
    File getTempDir();
}
