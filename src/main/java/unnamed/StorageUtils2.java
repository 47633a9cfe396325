package unnamed;

import android.os.Environment;

import com.zalvatra.anzenbokusu.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes of the device and the free space on the shared storage.
 */
public class StorageUtils2 {

    /**
     * Bytes free for the app on the shared storage; a file at least this large does not fit.
     */
    /**
     * Total bytes of the files under the folder, subfolders included; 0 when it cannot be listed.
     */
    public static long getDirSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirSize(file) : file.length();
        }
        return size;
    }

    public static long getMinFreeSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static long getMinimumFreeSpace() {
        return getMinFreeSpace();
    }

    /**
     * Root folders of the mounted storage volumes, the shared (internal) storage first, then any
     * SD card. The roots are found from the app's folder on each volume.
     */
    public static String[] getStoragePaths() {
        List<String> roots = new ArrayList<>();
        File[] appDirs = App.getAppContext().getExternalFilesDirs(null);
        for (File dir : appDirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            roots.add(index > 0 ? path.substring(0, index) : path);
        }
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return roots.toArray(new String[0]);
    }

    /**
     * Root folder of the SD card, or null without one.
     */
    public static String getSdCardPath() {
        String[] roots = getStoragePaths();
        return roots.length > 1 ? roots[1] : null;
    }
}
