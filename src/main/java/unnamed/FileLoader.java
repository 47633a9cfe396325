/*
 * Builds FileInfo records for files to encrypt. addFile checks a path and fills one record, and
 * the media store queries feed each matching row's path through it. remove and scanFile keep the
 * media store in step after a file is deleted. Each record is stamped with the stored account and
 * the mock-space flag as they are at the moment it is built.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files to encrypt: the record of one file as the vault keeps it, the device's pictures, videos
 * and documents as the media store lists them, and keeping the media store in step when files
 * are removed.
 */
public class FileLoader {

    /**
     * Adds the record of an existing file to the list: its name, suffix, size and the given type,
     * folder (may be null) and account. A missing path or a folder adds nothing.
     */
    public static void addFile(List<FileInfo> files, String path, int type, String folderName, String account) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // isFile is also false for a path whose file no longer exists, such as a stale media store
        // row; that path is logged and skipped.
        if (!file.isFile()) {
            Logger.logWarn("not a file: " + path);
            return;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setAccount(account);
        fileInfo.setMockSpace(VaultRepository.isMockSpace());
        fileInfo.setFolderName(folderName);
        fileInfo.setOriginPath(file.getAbsolutePath());
        fileInfo.setOriginName(file.getName());
        fileInfo.setSuffix(AppUtils.getFileExtension(file.getName()));
        fileInfo.setType(type);
        // The raw byte count is kept for calculations and a formatted text such as "1.2 MB" for
        // display. The creation time is taken from the last modification time, formatted to the
        // second.
        fileInfo.setFileLength(file.length());
        fileInfo.setSize(Formatter.formatFileSize(App.getAppContext(), file.length()));
        fileInfo.setCreateTime(FileSizeFormatter.format(file.lastModified()));
        files.add(fileInfo);
    }

    public static void collectFiles(List<FileInfo> files, String path, int type, String folderName, String account) {
        addFile(files, path, type, folderName, account);
    }

    public static void loadFiles(List<FileInfo> files, String path, int type, String folderName, String account) {
        addFile(files, path, type, folderName, account);
    }

    public static void addFileInfo(List<FileInfo> files, String path, int type, String folderName, String account) {
        addFile(files, path, type, folderName, account);
    }

    public static List<FileInfo> queryImages() {
        // The number passed on becomes the type of every record in the result; the selection keeps
        // only rows the media store marks as images.
        return query(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 1);
    }

    public static List<FileInfo> queryVideos() {
        return query(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 2);
    }

    public static List<FileInfo> queryAudio() {
        return query(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, 3);
    }

    /**
     * Files that are neither pictures, videos nor audio and have a document suffix.
     */
    public static List<FileInfo> queryDocuments() {
        List<FileInfo> documents = new ArrayList<>();
        // Rows without a media type are fetched with type 0. Only those whose suffix
        // AppUtils.getFileTypeCode also maps to 0 are kept.
        for (FileInfo fileInfo : query(MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE, 0)) {
            if (AppUtils.getFileTypeCode(fileInfo.getSuffix()) == 0) {
                documents.add(fileInfo);
            }
        }
        return documents;
    }

    /**
     * Tells the media store that a file changed or is gone.
     */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(App.getAppContext(), new String[]{path}, null, null);
    }

    /**
     * Removes a deleted file from the media store, so galleries stop listing it.
     */
    public static void remove(String path) {
        ContentResolver resolver = App.getAppContext().getContentResolver();
        try {
            // Deletes the media store row whose DATA column equals the path; the file on disk is
            // not touched here.
            resolver.delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            Logger.logError(e.toString());
            // If the delete fails, a scan of the path lets the media scanner drop the entry
            // instead.
            scanFile(path);
        }
    }

    /**
     * Reads only the path column of matching rows, newest modification first, and turns each path
     * into a record of the given type. The account is read once for all rows.
     */
    private static List<FileInfo> query(String selection, int type) {
        List<FileInfo> files = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String account = AppUtils.getStoredCredential();
        try (Cursor cursor = App.getAppContext().getContentResolver().query(uri,
                new String[]{MediaStore.Files.FileColumns.DATA}, selection, null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addFile(files, cursor.getString(0), type, null, account);
                }
            }
        } catch (Exception e) {
            // A failure is logged and the records gathered before it are still returned, so
            // callers never see an exception.
            Logger.logError(e.toString());
        }
        return files;
    }
}
