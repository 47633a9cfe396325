/*
 * Moves vault files between plain storage and encrypted storage, and loads safe boxes and file
 * lists for a list view. Each long job (encrypting, restoring or exporting, decrypting for sharing
 * or opening) resets shared counter fields on the calling thread. It then runs a worker method
 * inside Observable.create on the io scheduler, where FileCipher byte callbacks update the
 * counters and emit onNext once progress rises by at least one percent, and an observer on the
 * main thread forwards these to the view. Since the counters are instance fields, two jobs running
 * at once would mix their counts. List loads call VaultRepository in an emitter that sends one
 * list and completes, and changes are announced with an EventBus FileChangedEvent carrying the
 * activity's task id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FilePreventLoseActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ShortCutCameraActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UpdateAccountActivity;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FileVaultPresenter extends BaseListPresenter<FileVaultView, FileInfo> {
    /**
     * Used for dialogs, strings and starting activities, and cast to Activity for the task id, so
     * it has to be an Activity wherever those casts run.
     */
    Context context;
    /**
     * Passed to FileCipher and ShareHelper and used to start activities; the constructor leaves it
     * unset.
     */
    Activity activity;
    /**
     * Number of files in the current encrypt or restore job: set to the list size at the start,
     * lowered by one for each file that fails, and used as the denominator of the "n/total" label.
     */
    private int totalFiles;
    /**
     * Byte total of the current job, used as the progress denominator and compared with
     * StorageUtils.getMinFreeSpace() before any work starts; the add helpers accumulate into it,
     * so callers zero it first.
     */
    private long totalBytes;
    /**
     * Bytes reported so far by FileCipher callbacks during decrypt, restore and export jobs.
     */
    private long processedBytes;
    /**
     * One-based position of the encrypt job shown to the view: starts at 1 and rises per
     * successful file, capped at totalFiles.
     */
    private int successCount;
    /**
     * Restore and export counterpart of successCount, with the same start at 1 and the same cap.
     */
    private int currentIndex;
    /**
     * 停止加解密过程
     */
    private boolean stopped;
    /**
     * Last percent emitted. Callbacks emit only when the new percent is at least one above it, so
     * a job sends about 100 updates at most; with totalBytes 1000, processedBytes 15 gives 1 and
     * is sent, and a later 19 still gives 1 and is not.
     */
    private int lastProgress;
    /**
     * Bytes reported by FileCipher during encryption, kept apart from processedBytes.
     */
    private long encryptedBytes;

    /**
     * Package-private and empty: context, activity and view are filled in from outside before any
     * method that uses them.
     */
    FileVaultPresenter() {
    }

    /**
     * Called by restoreRecycledFiles after the files are saved, so each listed folder has a
     * SafeBox to return to. A missing box is created with the mock-space flag and stored
     * credential, and the cover is refreshed for new and existing boxes alike so counts and covers
     * include the restored files.
     */
    private void createSafeBoxes(List<String> folderNames) {
        for (String folderName : folderNames) {
            SafeBox safeBox = VaultRepository.getInstance().findSafeBoxByFolder(folderName);
            if (safeBox == null) {
                // The current count from countRecyclerBinBoxes becomes the new box's sort index.
                int index = VaultRepository.getInstance().countRecyclerBinBoxes();
                safeBox = new SafeBox(folderName, index, AppUtils.getStoredCredential(), VaultRepository.isMockSpace());
                VaultRepository.getInstance().saveSafeBox(safeBox);
            }
            VaultRepository.getInstance().refreshSafeBoxCover(safeBox);
        }
    }

    /**
     * 显示免费版限制提示
     */
    private void showFreeLimitPrompt() {
        // Shown from the encrypt observer's onError when the message is "error_encrypt_size". The
        // positive button opens UpdateAccountActivity; the negative handler does nothing, and the
        // dialog closes on the click.
        new AlertDialog.Builder(context)
                .setTitle(R.string.advanced_account_function)
                .setMessage(R.string.free_account_encrypt_file_count_msg)
                .setPositiveButton(R.string.update_now, this::openUpdateAccount)
                .setNegativeButton(context.getString(R.string.not_yet_considered), FileVaultPresenter::dismissDialog)
                .create().show();
    }

    /**
     * Compresses to WEBP and stores the bytes on the FileInfo; a null result is stored as well, so
     * any earlier thumbnail is replaced.
     */
    private static void saveThumbnail(FileInfo fileInfo, Bitmap bitmap) {
        byte[] thumbnail = BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.WEBP);
        fileInfo.setThumbnail(thumbnail);
        if (thumbnail != null) {
            Logger.d("缩略图大小： " + Formatter.formatFileSize(App.getAppContext(), thumbnail.length));
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header and allocate no pixels. The size is
     * stored height first: a 4000 by 3000 landscape photo gives "3000 * 4000". If decoding fails,
     * BitmapFactory sets both bounds to -1.
     */
    private void readImageSize(FileInfo fileInfo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileInfo.getOriginPath(), options);
        fileInfo.setImageSize(options.outHeight + " * " + options.outWidth);
        Logger.d("图片高：" + options.outHeight + " ,图片宽：" + options.outWidth);
    }

    /**
     * Fills in a record after a successful encryption and saves it. It reads the original file for
     * the date, thumbnail, bounds and video duration, so it has to run before deleteOriginalFile
     * removes that file.
     */
    private void recordEncryptedFile(FileInfo fileInfo, String encryptPath) {
        fileInfo.setEncryptPath(encryptPath);
        // The encrypt name is the last path segment: "/vault/1/e-abc+x" gives "e-abc+x".
        fileInfo.setEncryptName(encryptPath.substring(encryptPath.lastIndexOf("/") + 1));
        if (fileInfo.getCreateTime() == null) {
            // File.lastModified() returns 0 for a missing file, so a missing original gets the
            // formatted time for 0.
            String date = FileSizeFormatter.format(new File(fileInfo.getOriginPath()).lastModified());
            fileInfo.setCreateTime(date);
        }
        File encryptFile = new File(fileInfo.getEncryptPath());
        // Size text is set only when absent, from the encrypted file's length, while fileLength
        // below is overwritten on every call.
        if (fileInfo.getSize() == null) {
            fileInfo.setSize(Formatter.formatFileSize(App.getAppContext(), encryptFile.length()));
        }
        fileInfo.setFileLength(encryptFile.length());
        fileInfo.setAddTime(FileSizeFormatter.format(System.currentTimeMillis()));
        //保存缩略图
        if (1 == fileInfo.getType() || 2 == fileInfo.getType()) {
            // Types 1 and 2 are images and videos, as in getMimeType; they get a thumbnail cut
            // from the original before it is deleted.
            Bitmap bitmap = loadThumbnail(fileInfo);
            saveThumbnail(fileInfo, bitmap);
        }
        // For images the imageSize field holds the pixel bounds; for videos it holds the
        // MediaPlayer duration in milliseconds, read only when the field is empty or "0".
        if (1 == fileInfo.getType()) {
            readImageSize(fileInfo);
        } else if (2 == fileInfo.getType()) {
            if (TextUtils.isEmpty(fileInfo.getImageSize()) || "0".equals(fileInfo.getImageSize())) {
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(fileInfo.getOriginPath());
                    mp.prepare();
                    mp.getDuration();
                    fileInfo.setImageSize(String.valueOf(mp.getDuration()));
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    // Releasing in finally frees the native player even when setDataSource or
                    // prepare throws; in that case imageSize keeps its earlier value.
                    mp.release();
                }
            }
        }
        Logger.d("保存的加密文件信息: " + fileInfo);
        VaultRepository.getInstance().saveFileInfo(fileInfo);
    }

    /**
     * No-op handler for the negative button; AlertDialog closes itself on the click.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
    }

    /**
     * 升级为高级版
     */
    private void openUpdateAccount(DialogInterface dialog, int which) {
        // The Intent is built from context but started through activity, so both fields must be
        // set.
        Intent intent = new Intent(context, UpdateAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Worker for shareFiles: after the storage check, it decrypts each file into the decrypt
     * directory under its original name. FileCipher's result is not checked here, and onComplete
     * is sent even when the loop stops early, which leaves decryptedPaths shorter than
     * restoredFiles.
     */
    private void decryptFilesAsync(List restoredFiles, List decryptedPaths, ObservableEmitter eo) throws Exception {
        if (totalBytes >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        Logger.d("开始解密~~~~~~");
        long start = System.nanoTime();
        for (Object item : restoredFiles) {
            FileInfo fileInfo = (FileInfo) item;
            if (stopped) {
                break;
            }
            String destPath = buildFilePath(fileInfo, true);
            // The path is added before decryption, so decryptedPaths keeps the same index as
            // restoredFiles, and shareFiles' onComplete pairs restoredPaths.get(i) with
            // files.get(i).
            decryptedPaths.add(destPath);
            FileCipher.decryptFile(activity, fileInfo.getEncryptPath(), destPath, false,
                    fileInfo.getEncryptType(), l -> onDecryptProgress(eo, l));
        }
        long end = System.nanoTime();
        // nanoTime difference divided by 1E06 gives milliseconds as a double: 2,500,000 ns becomes
        // "2.5 ms".
        String consume = (end - start) / 1E06 + " ms";
        Logger.d("解密完成~~~~~~ 耗时：" + consume);
        eo.onComplete();
    }

    /**
     * Adds the callback bytes and emits a percent. With totalBytes 200 and callbacks of 1 byte,
     * the first gives 0 and is held back and the second gives 1 and is emitted. If totalBytes is
     * 0, the float division yields Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    private void onDecryptProgress(ObservableEmitter eo, long l) {
        processedBytes += l;
        int progress = (int) ((processedBytes * 1.f / totalBytes) * 100);
        if (progress - lastProgress >= 1) {
            lastProgress = progress;
            eo.onNext(progress);
        }
    }

    /**
     * Same percent gate as onDecryptProgress, but it emits currentIndex, so the view's "n/total"
     * label is redrawn at most once per percent of bytes.
     */
    private void onRestoreProgress(ObservableEmitter eo, long l) {
        processedBytes += l;
        int progress = (int) ((processedBytes * 1.f / totalBytes) * 100);
        if (progress - lastProgress >= 1) {
            lastProgress = progress;
            eo.onNext(currentIndex);
        }
    }

    /**
     * Worker for encryptFiles. It picks each target path by the flags, decrypts there, and on
     * success with restore removes the vault record. The restore flag is passed on to
     * FileCipher.decryptFile, and onComplete follows even when the loop stops early.
     */
    private void restoreOrExportFiles(List files, boolean restore, boolean deleteFiles, boolean ignoreDelete, ObservableEmitter eo) throws Exception {
        // Adds encrypted file lengths into totalBytes, which encryptFiles zeroes before
        // subscribing.
        addEncryptedLength(files);
        if (totalBytes >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            // currentIndex is cleared before the error; the caller's onError reports -1 for this
            // case anyway.
            currentIndex = 0;
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        Logger.d("开始" + (restore ? "恢复" : "导出") + "~~~~~~");
        long start = System.nanoTime();
        // Makes the failure decrement of currentIndex happen once per job, however many files
        // fail.
        boolean show = false;
        for (Object item : files) {
            FileInfo fileInfo = (FileInfo) item;
            if (stopped) {
                break;
            }
            String displayName = null;
            // restore with deleteFiles writes back to the original path, restore alone writes to
            // the restore directory under the original name, and any other case goes to the export
            // path.
            if (restore) {
                if (deleteFiles) {
                    displayName = fileInfo.getOriginPath();
                } else {
                    displayName = PathUtils.getRestoreFilePath(fileInfo.getOriginName());
                }
            } else {
                displayName = PathUtils.getExportFilePath(fileInfo);
            }
            boolean success = FileCipher.decryptFile(activity, fileInfo.getEncryptPath(), displayName,
                    restore, fileInfo.getEncryptType(), l -> onRestoreProgress(eo, l));
            // Example with three files where the second fails: currentIndex goes 1 to 2, then the
            // failure sets totalFiles to 2 and currentIndex back to 1, and the third file brings
            // it to 2, so the view ends on "2/2".
            if (success) {
                if (restore) {
                    VaultRepository.getInstance().deleteFileInfo(fileInfo.getId());
                    if (!ignoreDelete) {
                        updateCoverIfNeeded(fileInfo);
                    }
                }
                // The cap keeps the label from passing the total: with two good files the index
                // goes 1 to 2, then stays at 2 because 2 < 2 is false.
                if (currentIndex < totalFiles) {
                    currentIndex++;
                }
            } else {
                // A failed file leaves its vault record in place and shrinks the denominator.
                totalFiles--;
                if (!show) {
                    currentIndex--;
                    show = true;
                }
            }
        }
        // Lowers the count by one after a stop: a stop before any file completes turns the
        // starting 1 into 0.
        if (stopped) {
            currentIndex--;
        }
        // When every file failed, totalFiles reaches 0 and the reported count is 0.
        if (totalFiles == 0) {
            currentIndex = 0;
        }
        // With ignoreDelete the per-file cover updates were skipped, so all box covers are reset
        // once here instead.
        if (restore && ignoreDelete) {
            VaultRepository.getInstance().resetAllSafeBoxCovers();
        }
        long end = System.nanoTime();
        String consume = (end - start) / 1E06 + " ms";
        Logger.d((restore ? "恢复" : "导出") + "完成~~~~~~ 耗时：" + consume);
        eo.onComplete();
    }

    /**
     * Runs on the thread started by moveToBox. It deletes the box, then lowers by one the sort
     * index of every box after it so the indexes leave no gap.
     */
    private static void deleteSafeBox(SafeBox safeBox) {
        VaultRepository.getInstance().deleteSafeBox(safeBox);
        // Read after the delete, so the deleted box is not counted.
        int total = VaultRepository.getInstance().getNextSortIndex();
        if (safeBox.getSortIndex() < total) {
            // Example: deleting the box at index 2 when getNextSortIndex returns 5 asks for boxes
            // from 3 to 5, and each is saved with its index lowered by one.
            List<SafeBox> boxList = VaultRepository.getInstance().getRecyclerBinBoxes(safeBox.getSortIndex() + 1, total);
            for (SafeBox box : boxList) {
                //更新排序号
                int reduce = box.getSortIndex() - 1;
                box.setSortIndex(reduce);
                VaultRepository.getInstance().updateSafeBox(box);
            }
        }
    }

    /**
     * Emits the type-1 file list of one box in a single onNext, then completes; loadBoxFilesAsync
     * subscribes on io.
     */
    private static void loadSafeBox(SafeBox safeBox, ObservableEmitter eo) throws Exception {
        eo.onNext(VaultRepository.getInstance().getFilesWithType1(safeBox));
        eo.onComplete();
    }

    /**
     * Seeds default boxes once before listing, so a first run shows them; mock space and normal
     * space use separate preference keys and are seeded separately.
     */
    private void loadSafeBoxes(ObservableEmitter eo) throws Exception {
        String initBoxPref = VaultRepository.isMockSpace() ? "init_mock_safe_box" : "init_safe_box";
        ensureDirectory(initBoxPref);
        List<SafeBox> boxes = VaultRepository.getInstance().getSafeBoxList();
        eo.onNext(boxes);
        eo.onComplete();
    }

    /**
     * Reads the first page, lets cleanExpiredRecyclerFiles remove entries from it, then reads the
     * page again so the emitted list no longer holds the removed files.
     */
    private static void loadAllFiles(ObservableEmitter eo) throws Exception {
        List<FileInfo> files = VaultRepository.getInstance().getRecyclerFilesFirstPage();
        VaultRepository.getInstance().cleanExpiredRecyclerFiles(files);
        eo.onNext(VaultRepository.getInstance().getRecyclerFilesFirstPage());
        eo.onComplete();
    }

    /**
     * Emits the type-2 file list of the box for loadSafeBoxFiles.
     */
    private void loadFilesInBox(SafeBox safeBox, ObservableEmitter eo) throws Exception {
        eo.onNext(VaultRepository.getInstance().getFilesWithType2(safeBox));
        eo.onComplete();
    }

    /**
     * Compares the stored file count with the box's cached count. On a mismatch it refreshes the
     * cover and posts a FileChangedEvent so other screens reload, then emits the box's first page.
     * The cast at the event needs context to be an Activity.
     */
    private void checkBoxFileCount(SafeBox safeBox, ObservableEmitter eo) throws Exception {
        int size = (int) VaultRepository.getInstance().countFilesInBox(safeBox);
        if (size != safeBox.getFileCount()) {
            Logger.printCaller();
            VaultRepository.getInstance().refreshSafeBoxCover(safeBox);
            FileChangedEvent event = new FileChangedEvent(((Activity) context).getTaskId());
            EventBus.getDefault().post(event);
        }
        eo.onNext(VaultRepository.getInstance().getFilesInBoxFirstPage(safeBox));
        eo.onComplete();
    }

    /**
     * Emits the box's first page without checking the count; used by loadBoxFilesWithCheck.
     */
    private static void loadBoxFiles(SafeBox safeBox, ObservableEmitter eo) throws Exception {
        eo.onNext(VaultRepository.getInstance().getFilesInBoxFirstPage(safeBox));
        eo.onComplete();
    }

    /**
     * Worker for encryptFilesWithProgress. It encrypts each original into the vault, saves its
     * record and deletes the original, and then tidies source folders when every file succeeded.
     * fromBox receives useHideEngine.
     */
    private void encryptFilesInternal(List files, String boxName, int encryptType, String originBoxName, List childDir, boolean fromBox, ObservableEmitter eo) throws Exception {
        // Adds original file lengths into totalBytes, which the caller zeroes beforehand.
        addSourceLength(files);
        if (totalBytes >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            // successCount is set to 0 before the error so the caller's onError passes 0 to the
            // view.
            successCount = 0;
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        Logger.d("开始加密~~~~~~");
        long start = System.nanoTime();
        String originFolderPath = null;
        for (Object item : files) {
            FileInfo fileInfo = (FileInfo) item;
            if (stopped) {
                break;
            }
            // Set before recordEncryptedFile saves the record, so the stored entry is unchecked
            // and belongs to boxName.
            fileInfo.setChecked(false);
            fileInfo.setFolderName(boxName);
            fileInfo.setEncryptType(encryptType);
            int typeId = fileInfo.getType();
            // Target is the type directory plus "e-" for encryptType 0 or "h-" otherwise, a random
            // UUID, "+" and the suffix's type code. For example, type 0 in directory "/v/1" gives
            // "/v/1/e-<uuid>+<code>".
            String encryptPath = PathUtils.getTypeDirectory(typeId) + "/"
                    + (encryptType == 0 ? "e-" : "h-")
                    + UUID.randomUUID() + "+" + AppUtils.getFileTypeCode(fileInfo.getSuffix());
            boolean success = FileCipher.encryptFile(activity, fileInfo.getOriginPath(), encryptPath,
                    false, encryptType, l -> onEncryptProgress(eo, l));
            if (success) {
                recordEncryptedFile(fileInfo, encryptPath);
                // The original is deleted only after its record is saved, since recording reads
                // the original file.
                deleteOriginalFile(fileInfo);
                if (successCount < totalFiles) {
                    successCount++;
                }
                // The source folder comes from the first successful file when originBoxName is
                // set, and is deleted after the loop.
                if (!TextUtils.isEmpty(originBoxName) && TextUtils.isEmpty(originFolderPath)) {
                    originFolderPath = fileInfo.getOriginPath().substring(0, fileInfo.getOriginPath().lastIndexOf("/"));
                    Logger.d("originFolderPath: " + originFolderPath);
                }
            } else {
                // A failure shrinks the denominator and leaves successCount where it is.
                totalFiles--;
            }
        }
        // Lowers the count by one after a stop, so a stop during the first file turns the starting
        // 1 into 0.
        if (stopped) {
            successCount--;
        }
        // When every file failed, the reported count is 0.
        if (totalFiles == 0) {
            successCount = 0;
        }
        // The folder is deleted only if its path contains originBoxName as a substring; any
        // exception from the deletions is logged so onComplete is still sent.
        try {
            // Example: three files with one failure end with successCount 2 and totalFiles 2, so
            // the source folder is kept only because totalFiles no longer matches the list size.
            if (!TextUtils.isEmpty(originFolderPath) && totalFiles == successCount && totalFiles == files.size()) {
                if (originFolderPath.contains(originBoxName)) {
                    StorageUtils.deleteFile(originFolderPath);
                }
            }
            // The extra directories are removed only when no file failed or the count was not
            // changed by a stop.
            if (childDir != null && childDir.size() > 0 && totalFiles == successCount) {
                for (Object o : childDir) {
                    String emptyFolder = (String) o;
                    boolean deleted = StorageUtils.deletePath(emptyFolder);
                    Logger.i("deleted folder: " + emptyFolder + " ,result: " + deleted);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        long end = System.nanoTime();
        String consume = (end - start) / 1E06 + " ms";
        Logger.d("加密完成~~~~~~ 耗时：" + consume);
        // When fromBox is set, the target box's cover refresh and change event run on this io
        // thread before completion.
        if (fromBox) {
            showSafeBoxFiles(VaultRepository.getInstance().findSafeBoxByFolder(boxName));
        }
        eo.onComplete();
    }

    /**
     * Encryption counterpart of the percent gate: the percent comes from encryptedBytes, and
     * successCount is emitted as the label position.
     */
    private void onEncryptProgress(ObservableEmitter eo, long l) {
        encryptedBytes += l;
        int progress = (int) ((encryptedBytes * 1.f / totalBytes) * 100);
        if (progress - lastProgress >= 1) {
            lastProgress = progress;
            eo.onNext(successCount);
        }
    }

    /**
     * Only encryptType 0 files are storage-checked and decrypted to buildPath. For others the
     * caller passed the encrypted path itself as buildPath, so progress jumps straight to 100.
     */
    private void decryptSingle(FileInfo fileInfo, String buildPath, ObservableEmitter eo) throws Exception {
        if (fileInfo.getEncryptType() == 0 && totalBytes >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        Logger.d("开始解密~~~~~~");
        long start = System.nanoTime();
        if (fileInfo.getEncryptType() == 0) {
            FileCipher.decryptFile(activity, fileInfo.getEncryptPath(), buildPath, false,
                    0, l -> onDecryptSingleProgress(eo, l));
        } else {
            // Setting lastProgress to 100 keeps the field in line with the value just emitted.
            lastProgress = 100;
            eo.onNext(100);
        }
        long end = System.nanoTime();
        String consume = (end - start) / 1E06 + " ms";
        Logger.d("解密完成~~~~~~ 耗时：" + consume);
        eo.onComplete();
    }

    private void onDecryptSingleProgress(ObservableEmitter eo, long l) {
        processedBytes += l;
        int progress = (int) ((processedBytes * 1.f / totalBytes) * 100);
        if (progress - lastProgress >= 1) {
            lastProgress = progress;
            eo.onNext(progress);
        }
    }

    /**
     * One-time seeding per preference key. The flag is written after saveDefaultSafeBoxes returns,
     * so if that throws the flag stays false and the next call tries again.
     */
    private void ensureDirectory(String key) {
        if (!SafeSharedPrefs.getBoolean(key, false)) {
            VaultRepository.getInstance().saveDefaultSafeBoxes();
            SafeSharedPrefs.putBoolean(key, true);
        }
    }

    private String getMimeType(FileInfo fileInfo) {
        String type;
        switch (fileInfo.getType()) {
            case 1:
                type = "image/*";
                break;
            case 2:
                type = "video/*";
                break;
            case 3:
                type = "audio/*";
                break;
            default:
                type = "*/*";
        }
        return type;
    }

    /**
     * Builds a target in the decrypt directory. With isFolderType the original name is used;
     * without it the encrypt name is used, and archive or apk suffixes are appended so receivers
     * can tell the format.
     */
    private String buildFilePath(FileInfo fileInfo, boolean isFolderType) {
        String buildPath = PathUtils.getDecryptDirectory() + "/"
                + (isFolderType ? fileInfo.getOriginName() : fileInfo.getEncryptName());
        if (!isFolderType) {
            // Example: encrypt name "e-abc+x" with suffix ".zip" becomes
            // "<decryptDir>/e-abc+x.zip", while ".jpg" adds nothing. Switching on a null suffix
            // throws NullPointerException.
            switch (fileInfo.getSuffix()) {
                case ".gz":
                case ".zip":
                case ".rar":
                case ".z":
                case ".arj":
                case ".apk":
                    buildPath += fileInfo.getSuffix();
                    break;
                default:
                    break;
            }
        }
        return buildPath;
    }

    /**
     * Returns a square thumbnail for images and videos and null for any other type.
     */
    private Bitmap loadThumbnail(FileInfo fileInfo) {
        Bitmap thumbnail = null;
        // Target side is a third of the screen width: 1080 pixels gives 360.
        int size = DimenUtil.getScreenWidth() / 3;
        if (1 == fileInfo.getType()) {
            thumbnail = ThumbnailLoader.getImageThumbnail(fileInfo.getOriginPath(), size, size);
        } else if (2 == fileInfo.getType()) {
            //视频缩略图
            thumbnail = ThumbnailLoader.getVideoThumbnail(fileInfo.getOriginPath(), size, size, 1);
        }
        return thumbnail;
    }

    /**
     * Deletes the original after it was encrypted and recorded; a failed delete is only logged,
     * leaving both the original and the vault copy.
     */
    private void deleteOriginalFile(FileInfo fileInfo) {
        boolean deleted = StorageUtils.deleteFile(fileInfo.getOriginPath());
        Logger.d("delete source file is success: " + deleted);
        // Rescanning the removed path lets the media index drop the deleted original.
        if (deleted) {
            FileLoader.scanFile(fileInfo.getOriginPath());
        } else {
            Logger.w("delete source file" + fileInfo.getOriginPath() + " is failed！");
        }
    }

    /**
     * File.length() returns 0 for a missing file, so a missing original adds nothing to the total.
     */
    private void addSourceLength(List<FileInfo> files) {
        for (FileInfo fileInfo : files) {
            File originFile = new File(fileInfo.getOriginPath());
            totalBytes += originFile.length();
        }
        Logger.i("encrypt file total length：" + totalBytes);
    }

    /**
     * Same accumulation over the encrypted copies, used before restore and export.
     */
    private void addEncryptedLength(List<FileInfo> files) {
        for (FileInfo fileInfo : files) {
            File encryptFile = new File(fileInfo.getEncryptPath());
            totalBytes += encryptFile.length();
        }
        Logger.i("decrypt file total length：" + totalBytes);
    }

    /**
     * Refreshes the box cover and posts a change event, marked as a shortcut when context is a
     * ShortCutCameraActivity. A null box returns early, and exceptions, including a failed cast of
     * context, are logged.
     */
    public void showSafeBoxFiles(SafeBox safeBox) {
        if (safeBox == null) {
            Logger.w("safebox is null！");
            return;
        }
        try {
            VaultRepository.getInstance().refreshSafeBoxCover(safeBox);
            FileChangedEvent event = new FileChangedEvent(((Activity) context).getTaskId());
            event.setShortCut(context instanceof ShortCutCameraActivity);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Decrypts the files into the decrypt directory under their original names, then opens a share
     * chooser. A null or empty list returns at once.
     */
    public void shareFiles(List<FileInfo> files) {
        if (files == null || files.size() <= 0) return;
        stopped = false;
        FileCipher.setCancelled(false);
        processedBytes = 0;
        totalBytes = 0;
        // Only existing encrypted files count toward the byte total used for progress.
        for (FileInfo fileInfo : files) {
            File file = new File(fileInfo.getEncryptPath());
            if (file.exists()) {
                totalBytes += file.length();
            }
        }
        lastProgress = 0;
        List<String> restoredPaths = new ArrayList<>();
        // Emits percents from onDecryptProgress; restoredPaths is filled on the io thread and read
        // in onComplete.
        Observable.<Integer>create(eo -> decryptFilesAsync(files, restoredPaths, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showProgress(lastProgress);
                    }

                    @Override
                    public void onNext(Integer progressList) {
                        view.showProgress(progressList);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        // After the user stops, no share is attempted.
                        if (stopped) return;
                        // A single file goes through ACTION_SEND with fallbacks; several files go
                        // through ACTION_SEND_MULTIPLE.
                        if (files.size() == 1) {
                            FileInfo fileInfo = files.get(0);
                            String restoredPath = restoredPaths.get(0);
                            File restoredFile = new File(restoredPath);
                            // Tries a plain ACTION_SEND chooser first, then ShareHelper with the
                            // same PathUtils Uri, then ShareHelper with a FileUriUtils Uri.
                            if (restoredFile.exists()) {
                                try {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.setType(getMimeType(fileInfo));
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, PathUtils.getFileUri(context, restoredFile));
                                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                    //分享方式不正确，尝试其他方式。
                                    try {
                                        new ShareHelper.Builder(activity)
                                                .setMimeType(getMimeType(fileInfo))
                                                .setStream(PathUtils.getFileUri(activity, new File(restoredPath)))
                                                .setChooserTitle(activity.getString(R.string.share))
                                                .setWithChooser(true)
                                                .share()
                                                .send();
                                    } catch (Exception e2) {
                                        try {
                                            new ShareHelper.Builder(activity)
                                                    .setMimeType(getMimeType(fileInfo))
                                                    .setStream(FileUriUtils.getUri(activity, getMimeType(fileInfo), new File(restoredPath)))
                                                    .setChooserTitle(activity.getString(R.string.share))
                                                    .setWithChooser(true)
                                                    .share()
                                                    .send();
                                        } catch (Exception e3) {
                                            DialogUtils2.show("Unknown error.");
                                        }
                                    }
                                }
                                // Checked again after sharing; if the decrypted file is gone, the
                                // dialog offers FilePreventLoseActivity.
                                if (!new File(restoredPath).exists()) {
                                    try {
                                        new AlertDialog.Builder(context)
                                                .setTitle(R.string.error_title)
                                                .setMessage(R.string.cannot_find_encrypted_file)
                                                .setPositiveButton(R.string.file_prevent_lose, (dialog, which) -> onCancelDialogClose(dialog, which))
                                                .setNegativeButton(R.string.close, null)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // The decrypted copy was not produced, so no share is tried and
                                // the same recovery dialog is shown.
                                try {
                                    new AlertDialog.Builder(context)
                                            .setTitle(R.string.error_title)
                                            .setMessage(R.string.cannot_find_encrypted_file)
                                            .setPositiveButton(R.string.file_prevent_lose, (dialog, which) -> onCancelDialogPositive(dialog, which))
                                            .setNegativeButton(R.string.close, null)
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            //多个文件分享
                            try {
                                // Collects a Uri for each decrypted copy that exists; missing ones
                                // are skipped, so the list can be shorter than files. Index i
                                // pairs restoredPaths with files as added by decryptFilesAsync.
                                ArrayList<Uri> uriLists = new ArrayList<>();
                                for (int i = 0; i < restoredPaths.size(); i++) {
                                    Object stringUri;
                                    String restoredPath = restoredPaths.get(i);
                                    stringUri = restoredPath;
                                    File file = new File(restoredPath);
                                    if (file.exists()) {
                                        try {
                                            stringUri = PathUtils.getFileUri(activity, file);
                                        } catch (Exception e) {
                                            FileInfo fileInfo = files.get(i);
                                            stringUri = FileUriUtils.getUri(activity, getMimeType(fileInfo), new File(restoredPath));
                                        }
                                        uriLists.add((Uri) stringUri);
                                    }
                                }
                                // No copy exists, so the recovery dialog replaces the share.
                                if (uriLists.size() == 0) {
                                    try {
                                        new AlertDialog.Builder(context)
                                                .setTitle(R.string.error_title)
                                                .setMessage(R.string.cannot_find_encrypted_file)
                                                .setPositiveButton(R.string.file_prevent_lose, (dialog, which) -> onCancelDialogNegative(dialog, which))
                                                .setNegativeButton(R.string.close, null)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                String mimeType = getMimeType(files.get(0));
                                for (FileInfo fileInfo : files) {
                                    if (!getMimeType(fileInfo).equals(mimeType)) {
                                        mimeType = "*/*";
                                        break;
                                    }
                                }
                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriLists);
                                shareIntent.setType(mimeType);
                                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                            } catch (Exception e) {
                                Logger.e(e.toString());
                                DialogUtils2.show("Unknown error.");
                            }
                        }
                    }

                    // Each of the three recovery-dialog handlers opens FilePreventLoseActivity.
                    private void onCancelDialogPositive(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FilePreventLoseActivity.class);
                        context.startActivity(intent);
                    }

                    private void onCancelDialogNegative(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FilePreventLoseActivity.class);
                        context.startActivity(intent);
                    }

                    private void onCancelDialogClose(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FilePreventLoseActivity.class);
                        context.startActivity(intent);
                    }

                    // The storage error is matched by its message text, which the worker sets; any
                    // other error is shown with its text.
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        view.hideLoading();
                        if ("error_storage_not_enough".equals(e.getMessage())) {
                            view.showMessage(context.getString(R.string.device_available_storage_not_enough));
                        } else {
                            view.showMessage(context.getString(R.string.error_msg, e.toString()));
                        }
                    }
                });
    }

    /**
     * The worker loops read this flag only at the top of each iteration, and the observers read it
     * in onComplete to skip sharing or opening.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Moves recycle-bin files back to the folder they came from, clears their deletion fields,
     * saves them together, then makes sure each distinct source folder has a box. Runs on the
     * calling thread.
     */
    public void restoreRecycledFiles(List<FileInfo> files) {
        Logger.trace();
        List<String> updateKeys = new ArrayList<>();
        for (FileInfo fileInfo : files) {
            // Read before it is cleared below, because it becomes both the folder name and a key
            // for createSafeBoxes.
            String fromFolderName = fileInfo.getFromFolderName();
            Logger.d("restore recycler bin file: " + fileInfo);
            fileInfo.setFolderName(fromFolderName);
            fileInfo.setDeleteTime(null);
            fileInfo.setFromFolderName(null);
            fileInfo.setChecked(false);
            // Deduplicates folder names so each box is checked and refreshed once.
            if (!updateKeys.contains(fromFolderName)) {
                updateKeys.add(fromFolderName);
            }
        }
        VaultRepository.getInstance().updateFileInfos(files);
        createSafeBoxes(updateKeys);
        EventBus.getDefault().post(new FileChangedEvent(((Activity) context).getTaskId()));
    }

    /**
     * Runs restoreOrExportFiles with useHideEngine as restore, fromShare as deleteFiles and
     * shortCut as ignoreDelete. An empty list shows a message and starts nothing.
     */
    public void encryptFiles(List<FileInfo> files, boolean useHideEngine, boolean shortCut, boolean fromShare) {
        if (files.size() <= 0) {
            DialogUtils2.show(context.getString(R.string.encrypt_file_no_exist));
            return;
        }
        stopped = false;
        FileCipher.setCancelled(false);
        totalFiles = files.size();
        // Starts at 1 so the first label reads "1/N" before any file finishes.
        currentIndex = 1;
        processedBytes = 0;
        totalBytes = 0;
        lastProgress = 0;
        Observable.<Integer>create(eo -> restoreOrExportFiles(files, useHideEngine, fromShare, shortCut, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        //进度条显示
                        view.onDecryptProgress("1/" + totalFiles, lastProgress, useHideEngine);
                    }

                    @Override
                    public void onNext(Integer progressList) {
                        view.onDecryptProgress(progressList + "/" + totalFiles, lastProgress, useHideEngine);
                    }

                    @Override
                    public void onComplete() {
                        // The final count goes to the view; a shortcut job posts FileChangedEvent,
                        // and otherwise a restore that returned at least one file posts
                        // MessageEvent.
                        view.onDecryptFinished(currentIndex, useHideEngine);
                        if (shortCut) {
                            EventBus.getDefault().post(new FileChangedEvent(((Activity) context).getTaskId()));
                        } else {
                            if (useHideEngine && currentIndex > 0) {
                                EventBus.getDefault().post(new MessageEvent());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        // -1 tells the view the job ended on the storage check rather than with a
                        // file count.
                        if ("error_storage_not_enough".equals(e.getMessage())) {
                            view.onDecryptFinished(-1, useHideEngine);
                            view.showMessage(context.getString(R.string.device_available_storage_not_enough));
                        } else {
                            view.onDecryptFinished(currentIndex, useHideEngine);
                            view.showMessage(context.getString(R.string.error_msg, e.toString()));
                        }
                    }
                });
    }

    public void moveToBox(SafeBox safeBox) {
        // deleteSafeBox runs on a plain background thread; the screens hear of its end by the
        // event, so a list read before it ends is read again.
        new Thread(() -> {
            // The event uses activity's task id and is posted from this background thread after
            // the box and the sort shifts are saved.
            deleteSafeBox(safeBox);
            EventBus.getDefault().post(new FileChangedEvent(activity.getTaskId()));
        }).start();
    }

    /**
     * Delegates to promptUpgrade, which loads and shows the safe box list.
     */
    public void encryptAndDelete() {
        promptUpgrade();
    }


    /**
     * 选中文件移动到指定box
     */
    public void moveFiles(String toBoxName, List<FileInfo> files, boolean toRecycler) {
        // The cover check runs before the folder name changes, because updateCoverIfNeeded finds
        // the box by the file's current folder.
        for (FileInfo fileInfo : files) {
            Logger.d("移动的文件： " + fileInfo);
            updateCoverIfNeeded(fileInfo);
            if (toRecycler) {
                // Recording the deletion time and source folder lets restoreRecycledFiles put the
                // file back later.
                fileInfo.setDeleteTime(System.currentTimeMillis());
                fileInfo.setFromFolderName(fileInfo.getFolderName());
            }
            fileInfo.setFolderName(toBoxName);
            fileInfo.setChecked(false);
        }
        // All files are saved in one call; only a move to a real box refreshes that box's cover
        // and posts an event.
        VaultRepository.getInstance().updateFileInfos(files);
        if (!toRecycler) {
            showSafeBoxFiles(VaultRepository.getInstance().findSafeBoxByFolder(toBoxName));
        }
    }

    /**
     * Loads a box's type-1 files on io and hands the list to view.showFiles on the main thread.
     */
    public void loadBoxFilesAsync(SafeBox safeBox) {
        Observable.<List<FileInfo>>create(e -> loadSafeBox(safeBox, e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    /**
     * Loads the safe box list, seeding default boxes on first use, and passes it to
     * view.showSafeBoxes.
     */
    public void promptUpgrade() {
        Observable.<List<SafeBox>>create(this::loadSafeBoxes)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<SafeBox>>(view, true) {
                    @Override
                    public void onNext(List<SafeBox> safeBoxes) {
                        super.onNext(safeBoxes);
                        view.showSafeBoxes(safeBoxes);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Shows the recycle bin's first page, once the files kept there over 60 days are deleted.
     */
    public void loadData() {
        Observable.<List<FileInfo>>create(FileVaultPresenter::loadAllFiles)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    /**
     * Loads a box's type-2 files and shows them.
     */
    public void loadSafeBoxFiles(SafeBox safeBox) {
        Observable.<List<FileInfo>>create(e -> loadFilesInBox(safeBox, e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    /**
     * Checks the box's file count, refreshing its cover if it changed, then shows the first page.
     */
    public void refreshBox(SafeBox safeBox) {
        Observable.<List<FileInfo>>create(e -> checkBoxFileCount(safeBox, e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    /**
     * Reloads a box's first page and marks the entries whose encrypt name matches a file in
     * fileInfos, so a selection survives the reload.
     */
    public void loadBoxFilesWithCheck(List<FileInfo> fileInfos, SafeBox safeBox) {
        Observable.<List<FileInfo>>create(e -> loadBoxFiles(safeBox, e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<FileInfo>>(view, false) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        // checkedStates has the same index as files and starts all false.
                        List<Boolean> checkedStates = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            checkedStates.add(false);
                        }
                        // Null entries and null names are skipped, and the inner loop stops at the
                        // first match. Example: selected A and C against loaded A, B and C gives
                        // true, false, true.
                        for (int i = 0; i < fileInfos.size(); i++) {
                            for (int j = 0; j < files.size(); j++) {
                                if (fileInfos.get(i) != null) {
                                    if (files.get(j) != null) {
                                        if (fileInfos.get(i).getEncryptName() != null) {
                                            if (files.get(j).getEncryptName() != null) {
                                                if (fileInfos.get(i).getEncryptName().equals(files.get(j).getEncryptName())) {
                                                    checkedStates.set(j, true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The view gets the list and the parallel flags together.
                        view.showFilesChecked(files, checkedStates);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Passes the account's files to encryptFiles with useHideEngine false, so they go to the
     * export path, and shortCut true, so a FileChangedEvent follows.
     */
    public void encryptAllPending() {
        List<FileInfo> pendingList = VaultRepository.getInstance().getAccountFiles();
        encryptFiles(pendingList, false, true, true);
    }

    /**
     * Resets the counters and runs encryptFilesInternal. A null list returns at once, and an empty
     * list completes with a count of 0. With useHideEngine set and fromShare clear, the progress
     * views are skipped and results appear as dialogs or toasts.
     */
    public void encryptFilesWithProgress(List<FileInfo> files, String toBoxName, String originFolderName,
                                         boolean useHideEngine, int encryptType, boolean fromShare,
                                         List<String> deleteDirectories) {
        if (files == null) return;
        stopped = false;
        FileCipher.setCancelled(false);
        totalFiles = files.size();
        // Starts at 1 so the first label reads "1/N".
        successCount = 1;
        encryptedBytes = 0;
        totalBytes = 0;
        lastProgress = 0;
        Observable.<Integer>create(eo -> encryptFilesInternal(files, toBoxName, encryptType, originFolderName, deleteDirectories, useHideEngine, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // Progress is shown unless the hide engine is used outside a share.
                        if (!useHideEngine || fromShare) {
                            //进度条显示
                            view.onEncryptProgress("1/" + totalFiles, lastProgress);
                        }
                    }

                    @Override
                    public void onNext(Integer progressList) {
                        if (!useHideEngine || fromShare) {
                            view.onEncryptProgress(progressList + "/" + totalFiles, lastProgress);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // In hidden mode only a success toast is shown; otherwise the view gets
                        // the final count, and a share also posts EncryptEvent.
                        if (useHideEngine && !fromShare) {
                            DialogUtils2.showSuccess(context.getString(R.string.picture_encrypt_to_vault_success));
                        } else {
                            view.onEncryptFinished(successCount);
                            if (fromShare) {
                                DialogUtils2.showSuccess(context.getString(R.string.capture_encrypt_to_vault_success));
                                EventBus.getDefault().post(new EncryptEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        if (!useHideEngine || fromShare) {
                            view.onEncryptFinished(successCount);
                        }
                        // Errors are told apart by message text: storage, the free-size limit,
                        // which opens the upgrade prompt and posts EncryptSizeEvent, or any other
                        // error shown with its text.
                        if ("error_storage_not_enough".equals(e.getMessage())) {
                            if (useHideEngine && !fromShare) {
                                DialogUtils2.showToast(R.string.device_available_storage_not_enough);
                            } else {
                                view.showMessage(context.getString(R.string.device_available_storage_not_enough));
                            }
                        } else if ("error_encrypt_size".equals(e.getMessage())) {
                            //大于免费加密大小
                            showFreeLimitPrompt();
                            EventBus.getDefault().post(new EncryptSizeEvent());
                        } else if (!useHideEngine || fromShare) {
                            view.showMessage(context.getString(R.string.error_msg, e.toString()));
                        } else {
                            DialogUtils2.showText(context.getString(R.string.error_msg, e.toString()));
                        }
                    }
                });
    }

    /**
     * 解密单个文件后分享或打开
     *
     * @param shareAction true 分享； false 打开
     */
    public void decryptAndShareFile(FileInfo fileInfo, boolean passwordOpen, boolean openWithApp, boolean shareAction) {
        // Decrypts one file and then shares it, opens it with another app, or opens it in the
        // view. A null file returns at once.
        if (fileInfo == null) return;
        stopped = false;
        FileCipher.setCancelled(false);
        processedBytes = 0;
        File file = new File(fileInfo.getEncryptPath());
        if (file.exists()) {
            // totalBytes is assigned only when the encrypted file exists; otherwise it keeps the
            // value from the previous job.
            totalBytes = file.length();
        }
        lastProgress = 0;
        // Type 0 files are decrypted to a new path: sharing keeps the original name, and opening
        // uses the encrypt name plus any archive suffix. Other types use the encrypted path
        // directly.
        String buildPath = fileInfo.getEncryptType() == 0 ? buildFilePath(fileInfo, shareAction) : fileInfo.getEncryptPath();
        Observable.<Integer>create(eo -> decryptSingle(fileInfo, buildPath, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showProgress(lastProgress);
                    }

                    @Override
                    public void onNext(Integer progressList) {
                        view.showProgress(progressList);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        if (stopped) return;
                        // Sharing tries ShareHelper with a FileUriUtils Uri, then ShareHelper with
                        // a PathUtils Uri, then a plain ACTION_SEND chooser, and shows an error
                        // only when all three throw.
                        if (shareAction) {
                            try {
                                new ShareHelper.Builder(activity)
                                        .setMimeType(getMimeType(fileInfo))
                                        .setStream(FileUriUtils.getUri(activity, getMimeType(fileInfo), new File(buildPath)))
                                        .setChooserTitle(activity.getString(R.string.share))
                                        .setWithChooser(true)
                                        .share()
                                        .send();
                            } catch (Exception e) {
                                //分享方式不正确，尝试其他方式。
                                try {
                                    new ShareHelper.Builder(activity)
                                            .setMimeType(getMimeType(fileInfo))
                                            .setStream(PathUtils.getFileUri(activity, new File(buildPath)))
                                            .setChooserTitle(activity.getString(R.string.share))
                                            .setWithChooser(true)
                                            .share()
                                            .send();
                                } catch (Exception e2) {
                                    Logger.e(e2.toString());
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType(getMimeType(fileInfo));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, PathUtils.getFileUri(context, new File(buildPath)));
                                        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                                    } catch (Exception e3) {
                                        Logger.e(e3.toString());
                                        DialogUtils2.show("Unknown error.");
                                    }
                                }
                            }
                        } else if (openWithApp) {
                            FileOpener.open(context, buildPath, fileInfo.getSuffix(), passwordOpen);
                        } else {
                            // The third argument tells the view whether buildPath is a decrypted
                            // copy, which holds for type 0 only.
                            view.showFileOpened(buildPath, fileInfo.getType(), fileInfo.getEncryptType() == 0);
                        }
                        // Checked after the action; a missing file brings up the dialog offering
                        // FilePreventLoseActivity.
                        if (!new File(buildPath).exists()) {
                            try {
                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.error_title)
                                        .setMessage(R.string.cannot_find_encrypted_file)
                                        .setPositiveButton(R.string.file_prevent_lose, (dialog, which) -> onOpenDialogPositive(dialog, which))
                                        .setNegativeButton(R.string.close, null)
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    private void onOpenDialogPositive(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FilePreventLoseActivity.class);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        view.hideLoading();
                        if ("error_storage_not_enough".equals(e.getMessage())) {
                            view.showMessage(context.getString(R.string.device_available_storage_not_enough));
                        } else {
                            view.showMessage(context.getString(R.string.error_msg, e.toString()));
                        }
                    }
                });
    }

    /**
     * 文件是SafeBox的封面时，设置封面始终在首位。
     */
    public void updateCoverIfNeeded(FileInfo fileInfo) {
        // Marks the box so its cover is placed first when the given file is the box's cover,
        // matching the cover name against the file's encrypt name; a missing box or cover name
        // changes nothing.
        SafeBox safeBox = VaultRepository.getInstance().findSafeBoxByFolder(fileInfo.getFolderName());
        if (safeBox != null && safeBox.getCoverFileName() != null && safeBox.getCoverFileName().equals(fileInfo.getEncryptName())) {
            safeBox.setIsCoverAlwaysFirst(true);
            //更新图片封面
            VaultRepository.getInstance().updateSafeBox(safeBox);
        }
    }

}
