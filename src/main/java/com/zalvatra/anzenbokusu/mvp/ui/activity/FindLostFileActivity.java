/*
 * Finds encrypted files in the app's hidden storage directory that no vault database record refers
 * to, and decrypts them to a restore location. It also restores every file a user copies into a
 * LostFile folder on external storage. The automatic path first fills encryptNames from the
 * repository, in one query or page by page. scanLostFiles then walks the directory tree and
 * updates restoredCount, foundLostFiles and lostFilePaths on an io thread. The main-thread
 * observer reads those fields after onComplete, so they must be reset before each scan. The manual
 * path goes from the notice dialog to the manual dialog, then restoreFromFolder and
 * restoreAllFiles.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.FoundLostFileAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PathUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.FileCipher;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;

public class FindLostFileActivity extends BaseActivity {
    /**
     * Holds the last batch read from the repository; each load replaces the list rather than
     * appending to it.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Encrypted names known to the database; a file in the hidden directory whose name is not here
     * counts as lost. It is filled on the io thread and cleared at the start of each scan.
     */
    private List<String> encryptNames = new ArrayList<>();
    /**
     * Paths of lost files that lack an "h-" or "e-" prefix; they are not decrypted, only listed in
     * the found-files dialog.
     */
    List<String> lostFilePaths = new ArrayList<>();
    boolean foundLostFiles;
    /**
     * Number of files decrypted during the current automatic scan; it is shown in the retrieved
     * dialog's title.
     */
    int restoredCount;

    /**
     * Recursively decrypts every regular file under the given entries, in place of the database
     * check and folder skipping used by scanLostFiles; it always passes type 0, and each restore
     * path comes from the file name alone.
     */
    private void restoreAllFiles(File[] files) {
        for (File file : files) {
            if (file.isDirectory()) {
                restoreAllFiles(file.listFiles());
            } else {
                String origName = file.getName();
                origName = PathUtils.getLostFileRestorePath(origName);
                FileCipher.decryptFile(this, file.getAbsolutePath(),
                        origName, true, 0, null);
            }
        }
    }

    /**
     * Depth-first walk of the hidden directory. Exceptions are caught per entry, including those
     * from a recursive call, so one bad file or folder is logged and the loop moves on to its
     * siblings.
     */
    private void scanLostFiles(File[] files) {
        for (File file : files) {
            try {
                if (file.isDirectory()) {
                    // skip the app's own internal folders
                    if (!"decrypt".equals(file.getName()) && !"db".equals(file.getName()) &&
                            !"intruder".equals(file.getName()) && !"wallpaper".equals(file.getName())
                            && !"account".equals(file.getName())) {
                        scanLostFiles(file.listFiles());
                    }
                } else {
                    // skip files inside a ".privacy_safe" folder
                    if (".privacy_safe".equals(file.getParent().substring(file.getParent()
                            .lastIndexOf("/") + 1))) {
                        // For example, a parent of "/x/.privacy_safe" leaves ".privacy_safe" after
                        // the last "/", so the file is skipped.
                        continue;
                    }

                    // a file is lost when no database record knows its encrypted name
                    boolean isFoundLostFile = true;
                    // Linear search, so the cost grows with the number of files times the number
                    // of database records.
                    for (String encryptName : encryptNames) {
                        if (file.getName().equals(encryptName)) {
                            isFoundLostFile = false;
                            break;
                        }
                    }

                    if (isFoundLostFile) {
                        Logger.logInfo("find lost file: " + file.getName());

                        // The prefix chooses how the file is decrypted: "h-" passes type 1 and
                        // "e-" passes type 0.
                        if (file.getName().startsWith("h-") ||
                                file.getName().startsWith("e-")) {
                            String fileTag = "";
                            // For a name such as "e-abc+xy", "xy" goes through
                            // AppUtils.fromShortCode. The result is appended to the whole name,
                            // "+xy" included, before the restore path is built.
                            if (file.getName().contains("+")) {
                                fileTag = AppUtils.fromShortCode(file.getName().substring(file.getName()
                                        .lastIndexOf("+") + 1));
                            }

                            boolean isImage = file.getName().startsWith("h-");

                            FileCipher.decryptFile(this, file.getAbsolutePath(),
                                    PathUtils.getLostFileRestorePath(TextUtils.isEmpty(fileTag) ? file
                                            .getName() : file.getName() + fileTag),
                                    true, isImage ? 1 : 0, null);

                            // Counted only after decryptFile returns; if it throws, the catch
                            // below skips this increment.
                            restoredCount++;
                        } else {
                            foundLostFiles = true;
                            lostFilePaths.add(file.getPath());
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Single handler for the three option rows, wired up by FindLostFileActivity_ViewBinding.
     */
    @OnClick({R.id.find_lost_file_auto_group, R.id.find_lost_file_manual_group,
            R.id.file_prevent_lose_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_lost_file_auto_group:
                startAutoRestore();
                break;
            case R.id.find_lost_file_manual_group:
                showNoticeDialog();
                break;
            case R.id.file_prevent_lose_group:
                openActivity(FilePreventLoseActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The accent color comes from preferences, falling back to the theme accent, and is used to
     * highlight "LostFile" in the instructions. The folder is created up front so the user has
     * somewhere to copy files before tapping the positive button.
     */
    private void showManualRestoreDialog() {
        int accentColor = SafeSharedPrefs.getInt2("accent_color", getResources()
                .getColor(R.color.colorAccent));
        SpannableString manualTipsMsg = AppUtils.highlightText(getString(R.string
                .find_lost_file_method_msg), "LostFile", accentColor, 0, 0);
        File folder = new File(Environment.getExternalStorageDirectory() + "/LostFile");
        if (!folder.exists()) folder.mkdirs();
        new AlertDialog.Builder(this)
                .setTitle(R.string.find_lost_file)
                .setMessage(manualTipsMsg)
                .setPositiveButton(R.string.sure, (dialog, i) ->
                        restoreFromFolder(folder, accentColor, dialog, i))
                .setNegativeButton(R.string.help, (dialog, i) -> openHelpPage(dialog, i))
                .setNeutralButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * The dialog and button arguments are unused; they exist only to match the click-listener
     * lambda.
     */
    private void openHelpPage(DialogInterface dialog, int i) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra_title", getString(R.string.find_lost_file));
        intent.putExtra("extra_url", "https://help.example/docs/lost_file.md");
        startActivity(intent);
    }

    /**
     * Runs when the user confirms. The folder is checked again because it may have been removed
     * while the dialog was open.
     */
    private void restoreFromFolder(File folder, int accentColor, DialogInterface dialog, int i) {
        if (!folder.exists()) {
            DialogUtils2.showToast(this, mToolbar, getString(R.string.no_found_lost_file));
            return;
        }

        File[] files = folder.listFiles();
        // File.listFiles returns null when the path is not a readable directory, so null and empty
        // are treated alike.
        if (files == null || files.length <= 0) {
            DialogUtils2.showToast(this, mToolbar, getString(R.string.encrypt_file_no_exist));
            return;
        }

        // The emitter only ever completes, so success is reported through onComplete and never
        // through onNext.
        Observable.<Integer>create(eo -> restoreFilesAsync(files, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    private void showRestoreSuccess() {
                        SpannableString msg = AppUtils.highlightText(getString(R.string
                                .process_lost_file_success_msg), "PrivacySafe/LostFileRestore"
                                , accentColor, 0, 0);
                        new AlertDialog.Builder(FindLostFileActivity.this)
                                .setTitle(R.string.tip)
                                .setMessage(msg)
                                .setPositiveButton(R.string.sure, null)
                                .setCancelable(false)
                                .create().show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base activity tracks the subscription; the progress dialog is shown
                        // before the io work starts.
                        addSubscription(d);
                        showProgress(getString(R.string.processing));
                    }

                    // Never invoked, because restoreFilesAsync emits no items.
                    @Override
                    public void onNext(Integer onCompleteFileCount) {

                    }

                    // Observable.create turns any exception thrown by restoreAllFiles into this
                    // callback on the main thread.
                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.showErrorToast(FindLostFileActivity.this, mToolbar, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        showRestoreSuccess();
                    }
                });
    }

    /**
     * Throwing from here reaches onError through Observable.create, so no explicit eo.onError call
     * is needed.
     */
    private void restoreFilesAsync(File[] files, ObservableEmitter eo) throws Exception {
        restoreAllFiles(files);

        eo.onComplete();
    }

    /**
     * The fields outlive each run, so they are reset first. Without the reset, a second tap would
     * add to the old count and duplicate list entries.
     */
    private void scanAndRestoreFiles(File folder, ObservableEmitter eo) throws Exception {
        foundLostFiles = false;
        lostFilePaths.clear();
        restoredCount = 0;
        encryptNames.clear();

        // Up to 1000 records are read in one query; larger tables go through loadEncryptNames.
        long count = VaultRepository.getInstance().countAllFiles();
        if (count <= 1000) {
            fileInfos.clear();
            fileInfos = VaultRepository.getInstance().getAllFiles();
            for (FileInfo fileInfo : fileInfos) {
                encryptNames.add(fileInfo.getEncryptName());
            }
        } else {
            // large databases are read page by page
            loadEncryptNames(0);
        }

        // All names must be loaded before the scan starts, because every file is compared against
        // encryptNames.
        scanLostFiles(folder.listFiles());

        eo.onComplete();
    }

    /**
     * Returns silently, with no message, when the hidden directory does not exist.
     */
    private void startAutoRestore() {
        File folder = new File(PathUtils.getHiddenDirectory());
        if (!folder.exists()) {
            return;
        }
        Observable.<Integer>create(eo -> scanAndRestoreFiles(folder, eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // Its dismiss listener chains to the found-files list, so decrypted files are
                    // reported first and unrecognized ones after.
                    private void showRetrievedDialog() {
                        int accentColor = SafeSharedPrefs.getInt2("accent_color", getResources()
                                .getColor(R.color.colorAccent));
                        SpannableString msg = AppUtils.highlightText(getString(R.string
                                .process_lost_file_auto_success_msg), "PrivacySafe" +
                                "/LostFileRestore", accentColor, 0, 0);
                        new AlertDialog.Builder(FindLostFileActivity.this)
                                .setTitle(getString(R.string.retrieved_files, restoredCount))
                                .setMessage(msg)
                                .setPositiveButton(R.string.sure, null)
                                .setCancelable(false)
                                .setOnDismissListener(dialog -> continueAfterRetrieved(dialog))
                                .create().show();
                    }

                    // Shows lostFilePaths in a RecyclerView inside a dialog; the adapter receives
                    // the shared list itself.
                    private void showFoundFilesList() {
                        View view = getLayoutInflater().inflate(R.layout.found_lost_file, null);

                        // setup list of found lost files
                        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(FindLostFileActivity
                                .this));
                        FoundLostFileAdapter mAdapter = new FoundLostFileAdapter(R.layout
                                .item_path, lostFilePaths);
                        recyclerView.setAdapter(mAdapter);

                        new AlertDialog.Builder(FindLostFileActivity.this)
                                .setMessage(R.string.found_old_encrypted_files_msg)
                                .setView(view)
                                .setPositiveButton(R.string.sure, null)
                                .create()
                                .show();
                    }

                    private void continueAfterRetrieved(DialogInterface dialog) {
                        if (foundLostFiles) {
                            showFoundFilesList();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        showProgress(getString(R.string.processing));
                    }

                    @Override
                    public void onNext(Integer onCompleteFileCount) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.showErrorToast(FindLostFileActivity.this, mToolbar, e.toString());
                    }

                    // There are three outcomes. Anything decrypted shows the retrieved dialog,
                    // which may lead to the list. Nothing decrypted but unknown files found shows
                    // the list directly. Otherwise a toast reports that no file exists.
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        if (restoredCount <= 0) {
                            if (foundLostFiles) {
                                showFoundFilesList();
                            } else {
                                DialogUtils2.showToast(FindLostFileActivity.this, mToolbar,
                                        getString(R.string.encrypt_file_no_exist));
                            }
                        } else {
                            showRetrievedDialog();
                        }
                    }
                });
    }

    /**
     * Appends one page of names, then recurses while the page was full. If pages hold 1000
     * records, 2500 records give pages 0 and 1 full, then page 2 with 500, where the recursion
     * stops. With exactly 2000, page 2 comes back empty and also stops.
     */
    private void loadEncryptNames(int pageNo) {
        fileInfos.clear();

        fileInfos = VaultRepository.getInstance().getAllFilesPage(pageNo);
        Logger.logDebug("fileinfos size: " + fileInfos.size());
        for (FileInfo fileInfo : fileInfos) {
            encryptNames.add(fileInfo.getEncryptName());
        }

        // a full page means more records may follow
        if (fileInfos.size() >= 1000) {
            pageNo += 1;
            loadEncryptNames(pageNo);
        }
    }

    /**
     * The first step of manual restore; continuing opens showManualRestoreDialog.
     */
    protected void showNoticeDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.find_lost_file_notice_msg)
                .setPositiveButton(R.string.continue_to, (dialog, i) -> onManualContinue(dialog, i))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void onManualContinue(DialogInterface dialog, int i) {
        showManualRestoreDialog();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_find_lost_file;
    }

    @Override
    public void initView() {
        mToolbar.setTitle(getString(R.string.find_lost_file));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

    }
}
