/*
 * A screen with two actions, restore and export, each behind a confirmation dialog opened by
 * tapping its group. Confirming restore shows a progress dialog and loads the account's files from
 * VaultRepository on an io thread. The result comes back on the main thread, where it is stored in
 * the shared selectedFiles field and either opens the restore dialog overload or shows a message
 * if the list is empty. Confirming export clears selectedFiles and calls
 * presenter.encryptAllPending. The file-list and encryption hooks from BaseSafeBoxActivity are
 * overridden with empty bodies, so this screen ignores them.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.DialogUtils2;
import io.reactivex.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

public class RestoreAndExportActivity extends BaseSafeBoxActivity {

    @Override
    public void showFiles(List<FileInfo> recyclerViewDataSource) {

    }

    @Override
    void showEncryptTypeSelector(List<FileInfo> fileList, String boxPath, boolean m, List<String> paths) {

    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.restore_and_export));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_restore_and_export;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDialogDismiss() {

    }

    @Override
    void startEncryptWithBox(List<FileInfo> encryptedFileList, SafeBox destinationBox, boolean copy, List<String> plainFilePaths) {

    }

    @OnClick({R.id.file_restore_group, R.id.file_export_group})
    public void onViewClicked(View view) {
        // Only the two bound group ids are handled; a click on any other view falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.file_restore_group:
                showRestoreDialog();
                break;
            case R.id.file_export_group:
                showExportDialog();
                break;
        }
    }


    /**
     * The query result is delivered on the main thread, so dismissing the progress dialog and
     * requesting permissions happen on the UI thread.
     */
    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        showProgressDialog();
        // The source emits one list and then completes, so onFileListLoaded runs once per
        // confirmation. There is no error handler in subscribe.
        Observable.<List<FileInfo>>create(RestoreAndExportActivity::queryEncryptedFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileListLoaded);
    }

    private void onFileListLoaded(List<FileInfo> encryptedFileList) throws Exception {
        dismissProgressDialog();
        // The list is stored before the size check, so selectedFiles is replaced even when the
        // query finds no files.
        selectedFiles = encryptedFileList;
        // A list of size zero shows the "no encrypted files" message instead of the restore
        // dialog.
        if (encryptedFileList.size() > 0) {
            showRestoreDialog(true);
        } else {
            DialogUtils2.showMessageDialog(this, toolbar, getString(R.string.encrypt_file_no_exist));
        }
    }

    private static void queryEncryptedFiles(Emitter emitter) throws Exception {
        List<FileInfo> files = VaultRepository.getInstance().getAccountFiles();
        // Exactly one onNext is followed by onComplete; the list is passed as returned by
        // getAccountFiles.
        emitter.onNext(files);
        emitter.onComplete();
    }

    private void onExportConfirmed(DialogInterface dialog, int which) {
        // Drops any list stored by an earlier restore query before export starts.
        selectedFiles = null;
        presenter.encryptAllPending();
    }

    private void showRestoreDialog() {
        // A null negative-button listener lets the button just dismiss the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.file_restore)
                .setMessage(R.string.all_encrypted_files_restore)
                .setPositiveButton(R.string.sure, this::onRestoreConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void showExportDialog() {
        // The saved accent colour is read from preferences, falling back to the theme's
        // colorAccent if none is stored.
        int accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        // The export path text inside the message is highlighted in that accent colour.
        SpannableString msg = AppUtils.highlightText(getString(R.string.all_encrypted_files_export),
                "PrivacySafe/Export", accentColor, 0, 0);
        new AlertDialog.Builder(this)
                .setTitle(R.string.file_export)
                .setMessage(msg)
                .setPositiveButton(R.string.sure, this::onExportConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }


}
