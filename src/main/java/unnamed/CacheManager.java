/*
 * Adds up and deletes the files under the internal cache dir and, when the platform returns one,
 * the external cache dir. getTotalCacheSize walks both trees and formats the byte total;
 * clearAllCache empties both and keeps the folders themselves.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external cache dirs).
 */
public class CacheManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getFolderSize(externalCacheDir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteContents(externalCacheDir);
        }
    }

    private static long getFolderSize(File file) {
        // A missing file or a null folder counts as 0, so an absent cache reports "0KB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                // Children go first, since File.delete fails on a non-empty directory. A failed
                // delete is logged and the loop goes on.
                deleteContents(child);
            }
            if (!child.delete()) {
                Logger.w("not deleted: " + child);
            }
        }
    }

    /**
     * Whole units ("512KB", "120MB", "2GB"): the settings screen reads the number before the unit
     * as an int.
     */
    private static String getFormatSize(long size) {
        // Division truncates at each step: 1,572,864 bytes is 1536 KB, then 1 MB, so the text is
        // "1MB". Anything under 1024 bytes gives "0KB".
        long kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return kiloByte + "KB";
        }
        long megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return megaByte + "MB";
        }
        return megaByte / 1024 + "GB";
    }
}
