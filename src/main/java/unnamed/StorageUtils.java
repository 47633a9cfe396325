/*
 * Treats the second storage root found from the app's per-volume folders as the SD card and tests
 * paths against it by substring. getDocumentFile maps a java.io.File onto the document tree whose
 * URI is read from SafeSharedPrefs, picking the volume root through findMatchingRoot and
 * getSdCardRoots; hasSdCardWritePermission and deleteSdFile build on it. deletePath and deleteFile
 * use the tree only before Android R and only for SD card paths, otherwise plain File calls.
 * Separately, it copies a bundled HTML asset to shared storage once.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that reach removable storage through a document tree and other storage through
 * java.io.File, and that tell the device's storage volumes and the free space on the shared storage.
 */
public class StorageUtils {


    /**
     * True as soon as one origin path contains the SD card root anywhere in it; false with no SD
     * card or an empty list.
     */
    public static boolean containsSdCardFile(List<FileInfo> paths) {
        String sdCardPath = getSdCardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            return false;
        }
        for (FileInfo d : paths) {
            if (d.getOriginPath().contains(sdCardPath)) {
                Logger.log("files are sd card files!");
                return true;
            }
        }

        return false;
    }


    /**
     * Same substring test as containsSdCardFile for one path; path must be non-null whenever an SD
     * card root exists.
     */
    public static boolean isSdCardPath(String path) {
        String sdCardPath = getSdCardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            return false;
        }

        if (path.contains(sdCardPath)) {
            Logger.log("files is sd card files!");
            return true;
        }

        return false;
    }


    /**
     * Access counts as granted when getDocumentFile resolves the path in the stored tree; with
     * isDirectory false, a missing last segment is created as a file during this check.
     */
    public static boolean hasSdCardWritePermission(String maybeSdCard) {
        File root = new File(maybeSdCard);
        boolean hasPermission = getDocumentFile(root, false, App.getAppContext()) != null;
        if (!hasPermission) {
            Logger.log("no write sd card permission!");
        } else {
            Logger.logInfo("have write sd card permission!");
        }
        return hasPermission;
    }


    /**
     * Returns the first origin path that does not contain the shared-storage root; with none, it
     * falls back to a fixed file name under the SD card root.
     */
    public static String getFirstNonSdCardPath(List<FileInfo> paths) {
        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (FileInfo d : paths) {
            if (!d.getOriginPath().contains(internalPath)) {
                Logger.log("files are sd card files!");
                return d.getOriginPath();
            }
        }
        return getSdCardPath() + "/sdfile.txt";
    }

    /**
     * Creates the missing parent folders and returns the File without creating the file itself; a
     * failed mkdirs is only logged. filename needs a parent part, as getParentFile is null
     * otherwise.
     */
    private static File prepareFile(final String filename) {
        File file = new File(filename);

        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                Logger.logError("mkdirs failed");
            }
        }

        return file;
    }

    /**
     * Finds each secondary volume root by cutting the app's external files dir at "/Android/data",
     * e.g. "/storage/ABCD-1234/Android/data/pkg/files/external" gives "/storage/ABCD-1234". Null
     * entries and the primary volume's dir are skipped.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String[] getSdCardRoots(Context context) {
        List<String> volumes = new ArrayList<>();
        File[] extDirs = context.getExternalFilesDirs("external");
        for (File volume : extDirs) {
            if (volume != null && !volume.equals(context.getExternalFilesDir("external"))) {
                int index = volume.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Logger.log("Unexpected external file dir: " + volume.getAbsolutePath());
                } else {
                    String path = volume.getAbsolutePath().substring(0, index);
                    try {
                        // The canonical form is what findMatchingRoot compares against, since it
                        // also canonicalises the file.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException ex) {
                        // If we can't resolve the canonical path, use path as is
                    }
                    volumes.add(path);
                }
            }
        }

        // A fixed default root is used when no secondary volume is found, so the array is never
        // empty.
        if (volumes.isEmpty()) {
            volumes.add("/storage/sdcard1");
        }

        return volumes.toArray(new String[]{});
    }

    /**
     * Returns the first SD card root that prefixes the file's canonical path, or null when none
     * does or canonicalisation fails.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String findMatchingRoot(File file, Context context) {
        String[] roots = getSdCardRoots(context);

        try {
            for (String root : roots) {
                if (file.getCanonicalPath().startsWith(root))
                    return root;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Walks the persisted document tree one path segment at a time, returning null when the file
     * is under no SD card root or a folder on the way is missing. Example: root "/storage/X" and
     * file "/storage/X/a/b.jpg" give relPath "a/b.jpg", so "a" must exist and "b.jpg" is found or,
     * unless isDirectory, created with MIME type "image".
     */
    public static DocumentFile getDocumentFile(final File file, final boolean isDirectory, Context context) {
        String root = findMatchingRoot(file, context);
        if (root == null) {
            return null;
        }

        boolean isRoot = false;
        String relPath = null;
        try {
            final String canonicalPath = file.getCanonicalPath();
            if (root.equals(canonicalPath)) {
                isRoot = true;
            } else {
                // The +1 skips the separator after the root; the path starts with root because
                // findMatchingRoot chose root by prefix.
                relPath = canonicalPath.substring(root.length() + 1);
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            isRoot = true;
        }

        try {
            // The tree comes from the URI saved under this key; any exception while walking it is
            // printed and the method returns null.
            String storedTreeUri = SafeSharedPrefs.getString2("action_open_document_tree_url", "");
            Uri persistedTreeUri = Uri.parse(storedTreeUri);
            DocumentFile treeRoot = DocumentFile.fromTreeUri(context, persistedTreeUri);
            if (isRoot)
                return treeRoot;

            String[] parts = relPath.split("/");
            for (int i = 0; i < parts.length; i++) {
                DocumentFile nextFile = treeRoot.findFile(parts[i]);
                if (nextFile == null) {
                    // Intermediate folders and directory targets are never created; a missing one
                    // ends the walk with null.
                    if (i < parts.length - 1 || isDirectory) {
                        DocumentFile directory = treeRoot.findFile(parts[i]);
                        if (directory == null) {
                            return null;
                        } else {
                            nextFile = treeRoot.findFile(parts[i]);
                        }

                    } else nextFile = treeRoot.createFile("image", parts[i]);

                }
                treeRoot = nextFile;
            }
            return treeRoot;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true once the document resolves, whatever delete reports; a missing target is
     * created by the lookup before being deleted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean deleteSdFile(String path) {
        File note = new File(path);
        DocumentFile frag = getDocumentFile(note, false, App.getAppContext());
        if (frag != null) {
            frag.delete();
            Logger.logDebug("delete sd file: " + path + " is successful.");
            return true;
        }

        Logger.log("delete sd file: " + path + " is failed.");
        return false;
    }

    /**
     * Before Android R an SD card path is deleted as a single document through the tree; every
     * other path goes to deleteRecursively.
     */
    public static boolean deletePath(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && StorageUtils.isSdCardPath(path)) {
            return StorageUtils.deleteSdFile(path);
        }

        return deleteRecursively(new File(path));
    }

    /**
     * Same routing as deletePath, but the non-tree branch uses File.delete, which removes only a
     * file or an empty folder.
     */
    public static boolean deleteFile(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && StorageUtils.isSdCardPath(path)) {
            return StorageUtils.deleteSdFile(path);
        }

        return new File(path).delete();
    }


    /**
     * Copies the bundled privacy_safe.html asset into a hidden folder on shared storage. It
     * returns early without all-files access (Android R and later) or the write permission
     * (earlier), when storage is not mounted, or when the target already exists; errors are
     * logged, not thrown.
     */
    public static void copyPrivacyPage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Logger.log("lack write storage permission");
                    return;
                }
            } else {
                if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Logger.log("lack write storage permission");
                    return;
                }
            }

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                final String filePath = Environment.getExternalStorageDirectory() + "/.privacy_safe/privacy_safe.html";
                File file = StorageUtils.prepareFile(filePath);
                if (file.exists()) {
                    Logger.logDebug("privacy_safe.html 已存在");
                    return;
                }

                InputStream is = null;
                FileOutputStream os = null;
                try {
                    is = App.getAppContext().getResources().getAssets().open("privacy_safe.html");
                    os = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read signals the end of the stream.
                    byte[] bytes = new byte[1024];
                    int length;
                    while ((length = is.read(bytes)) > 0) {
                        os.write(bytes, 0, length);
                    }

                } catch (Exception e) {
                    Logger.logError(e.toString());
                } finally {
                    // Each stream is closed in its own try, so a failing close of one still lets
                    // the other close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Logger.logError(("内部存储不可用"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recurses into subfolders first, so deeper folders are attempted before their parents;
     * File.delete removes a folder only when it is empty. A path that is not a folder returns true
     * without a delete call, and a folder whose delete fails returns false.
     */
    public static boolean deleteRecursively(File file) {
        boolean first = false;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                }
            }
        }

        if (file.isDirectory()) {
            if (file.delete()) {
                return true;
            }
        } else return true;
        return first;
    }

    /**
     * Total bytes of the files under the folder, subfolders included; 0 when it cannot be listed.
     */
    public static long getDirSize(File dir) {
        // Subfolders add their own totals, e.g. files of 100 and 200 bytes plus a subfolder
        // holding 50 give 350.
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

    /**
     * Bytes free for the app on the shared storage; a file at least this large does not fit.
     */
    public static long getMinFreeSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * Alias returning the same value as getMinFreeSpace.
     */
    public static long getMinimumFreeSpace() {
        return getMinFreeSpace();
    }

    /**
     * Root folders of the mounted storage volumes, the shared (internal) storage first, then any
     * SD card. The roots are found from the app's folder on each volume.
     */
    public static String[] getStoragePaths() {
        // Cuts each app folder at "/Android/data/", e.g.
        // "/storage/emulated/0/Android/data/pkg/files" becomes "/storage/emulated/0"; a marker at
        // index 0 or none keeps the whole path. Null entries are volumes that are currently
        // unavailable.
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
        // Falls back to the primary shared storage, so at least one root is always returned.
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return roots.toArray(new String[0]);
    }

    /**
     * Root folder of the SD card, or null without one.
     */
    public static String getSdCardPath() {
        // Relies on getExternalFilesDirs listing the primary volume first; only the second root is
        // used, so any further volumes are ignored.
        String[] roots = getStoragePaths();
        return roots.length > 1 ? roots[1] : null;
    }
}
