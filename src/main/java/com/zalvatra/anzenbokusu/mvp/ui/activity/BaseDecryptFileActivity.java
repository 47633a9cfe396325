/*
 * Handles the options-menu actions on files chosen inside a safe box: restore, move, open with,
 * share, set cover, delete and detail. onOptionsItemSelected checks the shared selectedFiles list
 * and then hands off to a dialog or an Rx pipeline. Delete first asks for confirmation, then
 * either moves files to the "recycler_bin" target through moveFiles or erases them through
 * deleteFiles, depending on a preference and a 3000-file cap. Both pipelines emit how many files
 * they handled, show a progress dialog except in PhotoDetailActivity, and call onDialogDismiss
 * after a successful emission.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.FileChangedEvent;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.FileSizeFormatter;

public abstract class BaseDecryptFileActivity extends BaseSafeBoxActivity {

    /**
     * The single file used by the detail, open with and set cover actions, which are let through
     * only when exactly one file is selected.
     */
    protected FileInfo selectedFile;
    /**
     * Cleared before open with and share start, so no earlier pending file is carried into those
     * actions.
     */
    protected FileInfo pendingFile;

    /**
     * Saves the selected file as the box cover and posts a FileChangedEvent tagged with this
     * task's id. It then refreshes this screen before showing the success tip.
     */
    private void setCover() {
        VaultRepository.getInstance().updateCover(safeBox, selectedFile, false);
        EventBus.getDefault().post(new FileChangedEvent(getTaskId()));
        refreshContent();
        DialogUtils2.showTip(getString(R.string.set_cover_success));
    }

    /**
     * Does nothing but show a tip when the selection is empty; otherwise it opens the restore
     * dialog with false as its argument.
     */
    private void restoreFiles() {
        if (isSelectionEmpty()) return;
        showRestoreDialog(false);

    }

    private void deleteFiles() {
        // doDeleteFiles runs on the io scheduler, and the results are delivered on the main thread
        // so the dialogs and tips can touch the UI.
        Observable.<Integer>create(emitter -> doDeleteFiles(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onNext(Integer count) {
                        // A count of exactly 1 picks the singular message; any other count, 0
                        // included, uses the plural text with the number filled in.
                        DialogUtils2.showTip(count == 1 ? getString(R.string.delete_one_file_success) : getString(R.string.delete_multi_file_success, count));
                        onDialogDismiss();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is registered with addDisposable so it can be disposed
                        // along with the others that method collects.
                        addDisposable(disposable);
                        if (!(BaseDecryptFileActivity.this instanceof PhotoDetailActivity)) {
                            showProgressDialog(getString(R.string.processing));
                        }
                    }
                });
    }

    /**
     * Builds the detail dialog body from the file's stored fields; only types 1 and 2 reveal an
     * extra row.
     */
    private View createDetailView(FileInfo fileInfo) {
        View view = getLayoutInflater().inflate(R.layout.dialog_file_detail, null);
        ((TextView) view.findViewById(R.id.file_name)).setText(fileInfo.getOriginName());
        ((TextView) view.findViewById(R.id.file_size)).setText(fileInfo.getSize());
        // type 1: image, type 2: video (duration is stored in the image size field)
        if (1 == fileInfo.getType()) {
            view.findViewById(R.id.image_size_group).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.image_size)).setText(fileInfo.getImageSize());
        } else if (2 == fileInfo.getType()) {
            // Duration stays 0 when the stored text is empty or does not parse as a long. For
            // example "abc" throws inside Long.valueOf, the error is logged, and 0 is formatted.
            long duration = 0;
            if (!TextUtils.isEmpty(fileInfo.getImageSize())) {
                try {
                    duration = Long.valueOf(fileInfo.getImageSize());
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
            String timeStr = FileSizeFormatter.formatDuration(duration);
            // When the formatted text is exactly "0", the duration row's visibility is left as
            // inflated.
            if (!"0".equals(timeStr)) {
                view.findViewById(R.id.duration_group).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.duration)).setText(timeStr);
            }

        }
        ((TextView) view.findViewById(R.id.add_time)).setText(fileInfo.getAddTime());
        ((TextView) view.findViewById(R.id.create_time)).setText(fileInfo.getCreateTime());
        ((TextView) view.findViewById(R.id.file_path)).setText(fileInfo.getEncryptPath());
        TextView originPath = view.findViewById(R.id.origin_path);
        // The original-path row is hidden when no origin path is stored.
        if (TextUtils.isEmpty(fileInfo.getOriginPath())) {
            view.findViewById(R.id.origin_path_group).setVisibility(View.GONE);
        } else {
            originPath.setText(fileInfo.getOriginPath());
        }
        ((TextView) view.findViewById(R.id.encrypt_mode)).setText(getString(fileInfo.getEncryptType() == 0 ? R.string.encrypt : R.string.hide));
        // Encrypt type 0 is shown as the encrypt string above; any other value is shown as the
        // hide string.
        return view;
    }


    /**
     * No subscribeOn is applied here, so doMoveFiles runs on the thread that subscribes, and only
     * the callbacks are moved to the main thread.
     */
    private void moveFiles(final String targetDirPath, final boolean showResult) {
        Observable.<Integer>create(emitter -> doMoveFiles(targetDirPath, showResult, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        // showResult is false when the move comes from the encrypt-target
                        // overrides, so those moves finish without a tip.
                        if (showResult) {
                            DialogUtils2.showTip(getString(count == 1 ? R.string.move_one_file_to_recycler_bin_success : R.string.move_file_to_recycler_bin_success, count));
                        }
                        onDialogDismiss();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        if (!(BaseDecryptFileActivity.this instanceof PhotoDetailActivity)) {
                            showProgressDialog(getString(R.string.processing));
                        }
                    }
                });
    }

    /**
     * Moves the whole selection, reloads the box's file list and emits the selection size as the
     * count. A throw from the presenter reaches onError through create.
     */
    private void doMoveFiles(String targetDirPath, boolean mode, Emitter emitter) throws Exception {
        presenter.moveFiles(targetDirPath, selectedFiles, mode);
        presenter.showSafeBoxFiles(safeBox);
        emitter.onNext(selectedFiles.size());
        emitter.onComplete();
    }

    private void moveToRecyclerBin(DialogInterface dialog, int which) {
        // The recycler bin is used unless the "recycler_bin" preference is false, and it defaults
        // to true; with it off, files are erased at once.
        if (SafeSharedPrefs.getBoolean("recycler_bin", true)) {
            int dataCount = VaultRepository.getInstance().countRecyclerBinFiles();
            // the recycler bin holds at most 3000 files
            if (dataCount + selectedFiles.size() > 3000) {
                // Confirming the warning erases the files for good instead of moving them; cancel
                // leaves everything untouched.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.waring)
                        .setMessage(R.string.recycler_bin_no_more_than_3000)
                        .setPositiveButton(R.string.sure, (dialog1, which1) -> retryDelete(dialog1, which1))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
            } else {
                moveFiles("recycler_bin", true);
            }
        } else {
            deleteFiles();
        }
    }

    /**
     * The dialog and button arguments are ignored; they only match the click-listener signature.
     */
    private void retryDelete(DialogInterface dialog, int which) {
        deleteFiles();
    }

    /**
     * The encrypted file on disk is removed only when its path is set and the file exists. Its
     * database row is removed and counted either way, and a false delete result is just logged.
     */
    private void doDeleteFiles(Emitter emitter) throws Exception {
        int count = 0;
        try {
            for (FileInfo fileInfo : selectedFiles) {
                if (fileInfo.getEncryptPath() != null) {
                    File targetFile = new File(fileInfo.getEncryptPath());
                    if (targetFile.exists()) {
                        boolean deleteResult = targetFile.delete();
                        Logger.d("delete encrypt file" + targetFile.getName() + " is success: " + deleteResult);
                    }
                }
                VaultRepository.getInstance().deleteFileInfo(fileInfo.getId());
                count++;
                presenter.updateCoverIfNeeded(fileInfo);
            }
            presenter.showSafeBoxFiles(safeBox);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    /**
     * Shows the seleck_no_more_than_one tip when nothing is selected. isNoneSelected makes the
     * same check but shows least_select_one_file2 instead.
     */
    protected boolean isSelectionEmpty() {
        if (selectedFiles == null || selectedFiles.size() == 0) {
            DialogUtils2.showTip(getString(R.string.seleck_no_more_than_one));
            return true;
        }
        return false;
    }

    protected void showDeleteDialog() {
        if (isSelectionEmpty()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_file)
                .setMessage(selectedFiles.size() == 1 ? R.string.sure_delete_selected_one_file : R.string.sure_delete_selected_file)
                .setPositiveButton(R.string.sure, (dialog, which) -> moveToRecyclerBin(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * The files, copy and mediaPaths arguments are ignored; the current selection is moved to the
     * chosen folder path without a result tip.
     */
    @Override
    protected void showEncryptTypeSelector(List<FileInfo> files, String targetFolderPath, boolean copy, List<String> mediaPaths) {
        moveFiles(targetFolderPath, false);
    }

    @Override
    protected void startEncryptWithBox(List<FileInfo> files, SafeBox targetBox, boolean copy, List<String> mediaPaths) {
        // Moves the selection under the target box's folder name, in the same way as the override
        // above.
        moveFiles(targetBox.getFolderName(), false);
    }

    protected void showDetailDialog() {
        // Nothing is shown when no single file is set.
        if (selectedFile == null) return;
        View parentView = createDetailView(selectedFile);
        new AlertDialog.Builder(this)
                .setTitle(R.string.file_detail)
                .setView(parentView)
                .setPositiveButton(R.string.sure, null)
                .create().show();
    }

    protected boolean isNoneSelected() {
        if (selectedFiles == null || selectedFiles.size() == 0) {
            DialogUtils2.showTip(getString(R.string.least_select_one_file2));
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.restore:
                restoreFiles();
                break;
            case R.id.move:
                // These three screens switch to AppTheme before the selection check, so the theme
                // changes even when the move then stops for an empty selection.
                if (this instanceof PhotoDetailActivity
                        || this instanceof VideoPlayerActivity
                        || this instanceof DecryptFileActivity) {
                    setTheme(R.style.AppTheme);
                }
                if (isSelectionEmpty()) return true;
                showDecryptTargetDialog(true, null, null);
                break;
            case R.id.open_with:
                if (isNoneSelected()) return true;
                if (selectedFiles.size() > 1) {
                    DialogUtils2.showTip(getString(R.string.seleck_no_more_than_one));
                    return true;
                }
                pendingFile = null;
                // Works on selectedFile rather than on the list, which the size check above keeps
                // to one entry.
                presenter.decryptAndShareFile(selectedFile, true, true, false);
                break;
            case R.id.share:
                if (isSelectionEmpty()) return true;
                pendingFile = null;
                // Sharing accepts any number of selected files, unlike open with, set cover and
                // detail.
                presenter.shareFiles(selectedFiles);
                break;
            case R.id.set_cover:
                if (isNoneSelected()) return true;
                if (selectedFiles.size() > 1) {
                    DialogUtils2.showTip(getString(R.string.seleck_no_more_than_one));
                    return true;
                }
                setCover();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.detail:
                if (isNoneSelected()) return true;
                if (selectedFiles.size() > 1) {
                    DialogUtils2.showTip(getString(R.string.seleck_no_more_than_one));
                    return true;
                }
                showDetailDialog();
                break;
            default:
                // Items not handled here go to the superclass; every case above returns true,
                // including those stopped by a selection check.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
