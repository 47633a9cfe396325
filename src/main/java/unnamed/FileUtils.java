/*
 * Small file-system helpers that take path strings and report success as booleans instead of
 * throwing.
 */
package unnamed;

import java.io.File;

/**
 * Renames, deletes and checks files given by path.
 */
public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Gives the file or folder a new name in the same folder. False when it does not exist, or a
     * file with the new name is already there.
     */
    public static boolean rename(String filePath, String newName) {
        File file = new File(filePath);
        if (!file.exists() || newName == null || newName.trim().isEmpty()) {
            return false;
        }
        // An unchanged name counts as success without touching the disk.
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent() + File.separator + newName);
        // Because of the existence check, a name that is already in use fails rather than being
        // renamed onto.
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Deletes the folder with everything in it. True also when there was nothing to delete.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the folder cannot be listed; then only the final delete is
        // tried, which fails for a folder that is not empty.
        if (files != null) {
            for (File file : files) {
                // Children are deleted depth first, and the first failure returns at once: what
                // was already deleted stays gone and the rest stays in place. A path that is a
                // file was already refused above.
                if (file.isDirectory() ? !deleteDir(file.getPath()) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
