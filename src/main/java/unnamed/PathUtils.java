package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;

public class PathUtils {

    /**
     * Make sure the parent directory is existed, for inserting files to the right path.
     *
     * @param path target path
     */
    public static void ensureParentDirectory(String path) {
        File file = new File(path);
        // The path must contain a directory part, since getParentFile() is null for a bare file
        // name. A failed mkdirs is only logged, and the path is still returned to callers.
        if (!file.getParentFile().exists()) {
            Logger.logInfo("mkdirs is success: " + file.getParentFile().mkdirs());
        }
    }

    /**
     * Is External Storage Mounted
     * @return boolean
     */
    public static boolean isExternalStorageMounted(){
        // Only read-write mounted storage counts; read-only mounted storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Get the backup zip path of the whole hidden directory
     *
     * @return backup zip path
     */
    public static String getBackupFilePath() {
        String path = Environment.getExternalStorageDirectory() +
                "/PrivacySafe/Backups/PrivacySafeBackup.zip";
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the custom wallpaper in the data directory
     *
     * @return custom wallpaper path
     */
    public static String getCustomWallpaperPath() {
        // getHiddenDirectory() ends with "/", so no separator is added. The result is "<external
        // storage>/.privacy_safe/wallpaper/custom_wallpaper.jpg".
        String path = getHiddenDirectory() + "wallpaper/custom_wallpaper.jpg";
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the file uri by the file object
     *
     * @param context Context
     * @param file    file object
     * @return Uri point to target file
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logDebug("getUri() , sdk is 7.0 or up");
            uri = FileProvider.getUriForFile(
                    context,
                    "com.zalvatra.anzenbokusucal.myFileProvider",
                    file
            );
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Get the file uri by the file object, granting read permission on the intent
     * when a content uri is used
     *
     * @param context Context
     * @param intent  intent that receives the read permission flag
     * @param file    file object
     * @return Uri point to target file
     */
    public static Uri getFileUriWithGrant(Context context, Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logDebug("getUri() , sdk is 7.0 or up");
            uri = FileProvider.getUriForFile(
                    context,
                    "com.zalvatra.anzenbokusucal.myFileProvider",
                    file
            );
            // The receiving app can read a content URI only with this grant. Plain file URIs need
            // no flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Get the camera photo path
     *
     * @return The path of photo that user captured from camera
     */
    public static String getCameraImagePath(String time) {
        // The time string is the whole file name, so the same time value yields the same path and
        // overwrites the earlier capture.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                + time + ".jpg";
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the restore file path
     *
     * @param name file name
     * @return The path of restore file
     */
    public static String getRestoreFilePath(String name) {
        // getRestoreDirectory() has no trailing slash, unlike getHiddenDirectory(), hence the
        // explicit "/".
        String path = getRestoreDirectory() + "/" + name;
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the path for restoring a lost file
     *
     * @param name file name
     * @return The path of the restored lost file
     */
    public static String getLostFileRestorePath(String name) {
        String path = Environment.getExternalStorageDirectory() +
                "/PrivacySafe/LostFileRestore/" + name;
        PathUtils.ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the directory of restore file
     *
     * @return The path of restore directory
     */
    public static String getRestoreDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/PrivacySafe/Restore";
    }

    /**
     * Get the camera video path
     *
     * @return The path of video that user captured from camera
     */
    public static String getCameraVideoPath(String time) {
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                + time + ".mp4";
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the default directory of intruder file
     */
    public static String getIntruderDirectory() {
        return getHiddenDirectory() + "intruder/";
    }

    /**
     * Get the directory of images downloaded in the browser
     */
    public static String getImageDownloadDirectory() {
        return Environment.getExternalStorageDirectory() + "/PrivacySafe/browser/image_download/";
    }

    /**
     * Get the default directory for export file
     *
     * @param fileInfo data entity
     * @return target export path
     */
    public static String getExportFilePath(FileInfo fileInfo) {
        // Folder and origin names are inserted as given. A "/" inside either adds directory
        // levels, which ensureParentDirectory then creates.
        String path = Environment.getExternalStorageDirectory() + "/PrivacySafe/Export/" +
                fileInfo.getFolderName() + "/" + fileInfo.getOriginName();
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the default directory of type
     */
    public static String getTypeDirectory(int type) {
        // There is no trailing slash, so callers append "/" before a file name.
        return getHiddenDirectory() + typeFolderName(type);
    }

    /**
     * Get the path of the warning file in the hidden directory
     */
    public static String getWarningFilePath() {
        // The file name comes from a string resource and can differ with the device language.
        return getHiddenDirectory() + App.getAppContext().getString(R.string.do_not_delete_warning);
    }

    /**
     * Get the folder name of type
     *
     * @param type target file type
     */
    private static String typeFolderName(int type) {
        // Only codes 0, 1, 2, 3 and 7 have folders. Every other value, 4 to 6 included, maps to
        // "decrypt".
        switch (type) {
            case 0:
                return "document";
            case 1:
                return "picture";
            case 2:
                return "video";
            case 3:
                return "audio";
            case 7:
                return "other";
            default:
                return "decrypt";
        }
    }

    /**
     * Get decrypt directory path
     *
     * @return decryption folder path
     */
    public static String getDecryptDirectory() {
        // 1001 has no folder of its own and falls back to "decrypt"
        return getTypeDirectory(1001);
    }

    /**
     * Get the database file path
     *
     * @return default database path of private safe
     */
    public static String getDatabasePath() {
        return getHiddenDirectory() + "db/privacy_safe.db";
    }

    /**
     * Get the directory of hidden system
     *
     * @return target hide path
     */
    public static String getHiddenDirectory() {
        return Environment.getExternalStorageDirectory() +
                "/.privacy_safe/";
    }

    public static String getHiddenOldDirectory(){
        // Unlike getHiddenDirectory(), this has no trailing slash.
        return Environment.getExternalStorageDirectory() +
                "/.privacy_safe.old";
    }


    /**
     * Get the backup database file path
     *
     * @return backup database path
     */
    public static String getBackupDatabasePath() {
        String path = Environment.getExternalStorageDirectory() +
                "/PrivacySafe/Backups/SecondSpaceBackup.db";
        ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the custom wallpaper path
     *
     * @return app hide wallpaper path
     */
    public static String getAppHideWallpaperPath() {
        String path = PathUtils.getHiddenDirectory() + "wallpaper/custom_app_hide_wallpaper.jpg";
        PathUtils.ensureParentDirectory(path);
        return path;
    }

    /**
     * Get the custom black hole wallpaper path
     *
     * @return black hole wallpaper path
     */
    public static String getAppHideBlackHoleWallpaperPath() {
        String path = PathUtils.getHiddenDirectory() + "wallpaper/custom_app_hide_black_hole_wallpaper.jpg";
        PathUtils.ensureParentDirectory(path);
        return path;
    }

    /**
     * For cache avatar path
     *
     * @return cached avatar path
     */
    public static String getCacheAvatarPath() {
        // The cached copy sits in the app-specific external cache. getAvatarPath() keeps the
        // avatar in the hidden directory.
        String path = App.getAppContext().getExternalCacheDir() + "/account/avatar.jpg";
        PathUtils.ensureParentDirectory(path);
        return path;
    }

    /**
     * For avatar path
     *
     * @return avatar path
     */
    public static String getAvatarPath() {
        String path = PathUtils.getHiddenDirectory() + "account/avatar.jpg";
        PathUtils.ensureParentDirectory(path);
        return path;

    }

}
