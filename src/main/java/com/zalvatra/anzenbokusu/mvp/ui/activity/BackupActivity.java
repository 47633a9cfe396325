/*
 * Backs up a hidden data directory into one zip file and restores it from that zip, with a
 * circular progress dialog shown while the work runs. A button tap opens a confirmation dialog.
 * Confirming subscribes an RxJava Observable whose work (zipBackup or unzipBackup) runs on the IO
 * scheduler and emits a running file count. The main-thread observer turns that count into an
 * "n/total" label and a percentage. Both paths share the dialog views, the progress field and the
 * static ZipUtils.totalCount, so each run resets these before it emits. Restore first moves the
 * current directory aside so a failed unzip can put it back, and the finished dialog either shares
 * the zip or restarts the app.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AdCounter;
import unnamed.PathUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import unnamed.StorageUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.ShareBuilder;
import unnamed.Logger;
import unnamed.ZipUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import io.reactivex.Observable;
import unnamed.FileUtils;

public class BackupActivity extends BaseActivity {


    /**
     * Views are reassigned every time showBackupProgress inflates a new dialog, so they are null
     * until the first backup or restore starts.
     */
    protected TextView countText;
    /**
     * Last whole percentage pushed to the ring (0 to 100); it is reset at the start of each run
     * and only grows within a run.
     */
    private int progress;
    ImageView completedIcon;
    CircleProgressBar progressBar;

    TextView titleText;
    /**
     * True only when the current restore moved the existing directory to ".privacy_safe.old";
     * restore's onError reads it to decide whether to move that directory back.
     */
    boolean renamedOld;
    /**
     * Set only by a successful backup, and it gates the interstitial in showAdThenFinish.
     */
    boolean backupCompleted;

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_backup;
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.backup);
    }

    @Override
    public void onBackPressed() {
        // Back press and the toolbar home button both go through showAdThenFinish, so leaving the
        // screen behaves the same either way.
        showAdThenFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            showAdThenFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.backup_group, R.id.restore_backup_group})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.backup_group) {
            showBackupDialog();
        } else if (viewId == R.id.restore_backup_group) {
            showRestoreDialog();
        }
    }

    private void showRestoreDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.restore_backup)
                .setMessage(R.string.restore_backup_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onRestoreDialogOk(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void onRestoreDialogOk(DialogInterface dialog, int which) {
        restoreBackup();
    }

    private void showBackupDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.start_backup)
                .setMessage(R.string.start_backup_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onBackupConfirm(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void onBackupConfirm(DialogInterface dialog, int which) {
        backupData();
    }

    private void backupData() {
        // The emitter work runs on the IO scheduler and the callbacks run on the main thread, so
        // the observer can touch views directly.
        Observable.<Integer>create(this::zipBackup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread before the IO work is
                        // scheduled, so the dialog exists before any onNext arrives.
                        addSubscription(d);
                        showBackupProgress(true);
                        countText.setText("1/" + ZipUtils.totalCount);
                    }

                    @Override
                    public void onNext(Integer ziped) {
                        countText.setText(ziped + "/" + ZipUtils.totalCount);
                        updateProgress(ziped);
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissProgressDialog2();
                        Logger.e(error.toString());
                        // zipBackup reports each known condition as a Throwable whose message is
                        // the key. Each key returns after its own dialog, and any other error,
                        // including an exception thrown by the zip itself, reaches the generic
                        // message below.
                        if ("error_more_than_2gb".equals(error.getMessage())) {
                            new AlertDialog.Builder(BackupActivity.this)
                                    .setTitle(R.string.tip)
                                    .setMessage(R.string.backup_more_than_2gb)
                                    .setPositiveButton(R.string.sure, null)
                                    .show();
                            return;
                        } else if ("error_no_need_backup".equals(error.getMessage())) {
                            DialogUtils2.showTip(BackupActivity.this,
                                    toolbar, getString(R.string.no_need_backup));
                            return;
                        } else if ("error_storage_not_enough".equals(error.getMessage())){
                            DialogUtils2.showTip(BackupActivity.this,
                                    toolbar, getString(R.string.device_available_storage_not_enough));
                            return;
                        }
                        DialogUtils2.show(getString(R.string.error_msg,
                                error.toString()));
                    }

                    @Override
                    public void onComplete() {
                        backupCompleted = true;
                        countText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        completedIcon.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.backup_success);
                        // These buttons were hidden while the work ran. The positive one now
                        // shares the zip, and the negative one only offers an ad.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setVisibility(View.VISIBLE);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setVisibility(View.VISIBLE);
                    }

                });
    }

    private void zipBackup(ObservableEmitter eo) throws Exception {
        long dirSize = StorageUtils.getDirSize(new File(PathUtils.getHiddenDirectory()));
        Logger.d("dirSize is " + dirSize);
        // 2147483648 bytes is 2 GB, so a larger directory is refused. For example, a 500 MB
        // directory passes this check but then needs 600 MB or more from getMinFreeSpace, or it
        // stops with error_storage_not_enough.
        if (dirSize >= 2147483648L) {
            eo.onError(new Throwable("error_more_than_2gb"));
            return;
        }
        // keep 100 MB free besides the data
        if (dirSize + 104857600L >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        // progress is reset because updateProgress only moves it upward. The static totalCount is
        // shared with restore and with the observer's labels, so it is zeroed before countFiles
        // counts this run's files.
        progress = 0;
        ZipUtils.totalCount = 0;
        ZipUtils.countFiles(PathUtils.getHiddenDirectory());
        Logger.d("files count: " + ZipUtils.totalCount);
        // A count of two or fewer means there is nothing worth saving, so the run stops before any
        // zip is written.
        if (ZipUtils.totalCount <= 2) {
            Logger.w("device storage not enough!");
            eo.onError(new Throwable("error_no_need_backup"));
            return;
        }
        // Each running count from the zip callback is emitted from the IO thread. onComplete
        // follows only after zip returns, and an exception thrown inside create is delivered to
        // onError.
        ZipUtils.zip(PathUtils.getHiddenDirectory(),
                PathUtils.getBackupFilePath(), count -> {
                    Logger.d("ziped count: " + count);
                    eo.onNext(count);
                });
        eo.onComplete();
    }

    void showBackupProgress(boolean backup) {
        // A fresh layout is inflated on every call. The backup flag is passed on to decide what
        // the dialog's positive button does.
        View convertView = getLayoutInflater().inflate(R.layout.dialog_encrypt_decrypt_file, null);
        progressBar = (CircleProgressBar) convertView.findViewById(R.id.progress_bar);
        // The stored accent colour, or colorAccent if none is stored, tints both the ring and the
        // completed icon.
        int accentColor = SafeSharedPrefs.getInt("accent_color",
                getResources().getColor(R.color.colorAccent));
        progressBar.setProgressStartColor(accentColor);
        progressBar.setProgressEndColor(accentColor);
        countText = (TextView) convertView.findViewById(R.id.encrypted_count_tv);
        completedIcon = (ImageView) convertView.findViewById(R.id.completed_iv);
        completedIcon.setColorFilter(accentColor);
        titleText = (TextView) convertView.findViewById(R.id.title_tv);
        titleText.setText(R.string.backuping);

        buildProgressDialog(convertView, backup);
        // The interstitial's dismissal is routed to onAdDismissed, which finishes the screen only
        // when showAdThenFinish asked for it.
        loadAndShowInterstitial(() -> onAdDismissed());
    }

    private void buildProgressDialog(View convertView, boolean backup) {
        // The dialog can't be cancelled, and both buttons are hidden once it shows, so it can't be
        // closed until onComplete reveals them.
        alertDialog = new AlertDialog.Builder(this)
                .setView(convertView)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onRestoreConfirm(dialog, which))
                .setPositiveButton(R.string.sure, (dialog, which) -> onExitConfirm(backup, dialog, which))
                .setCancelable(false)
                .create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
    }

    private void onExitConfirm(boolean backup, DialogInterface dialog, int which) {
        // After a backup the positive button shares the zip and then tries an ad. After a restore
        // it starts the splash screen and ends the process, so no in-memory state from before the
        // restore survives.
        if (backup) {
            shareFile();
            showAdIfAvailable();
        } else {
            // restart the app so the restored data is loaded
            AdCounter.reset();
            openActivity(SplashActivity.class);
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * The negative button only tries to show an ad, and the dialog closes through the button's
     * normal dismissal.
     */
    private void onRestoreConfirm(DialogInterface dialog, int which) {
        showAdIfAvailable();
    }


    protected void dismissProgressDialog2() {
        // The null check covers an error before any dialog was built, and isShowing avoids
        // dismissing a dialog that is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    void updateProgress(float ziped) {
        // A zero total would turn the division into an infinite value, so the method returns early
        // and the bar stays as it is.
        if (ZipUtils.totalCount == 0) {
            return;
        }
        // ziped is a float, so this is a real division. For example, 37 of 120 gives 30.83, which
        // truncates to 30, and progress moves only once the new value is at least one point
        // higher.
        int currentProgress = (int) ((ziped / ZipUtils.totalCount) * 100);
        if(currentProgress - progress >= 1){
            progress = currentProgress;
        }

        progressBar.setProgress(progress);
    }

    private void shareFile() {
        // The content type is left open and the system chooser is used. Any failure while building
        // the URI or sharing is shown as an error dialog instead of crashing.
        try {
            new ShareBuilder.Builder(this)
                    .setContentType("*/*")
                    .setShareFileUri(PathUtils.getFileUri(this,
                            new File(PathUtils.getBackupFilePath())))
                    .setTitle(getString(R.string.share))
                    .setUseSystemChooser(true)
                    .build()
                    .share();
        } catch (Exception e) {
            DialogUtils2.show(getString(R.string.error_msg, e.toString()));
        }
    }


    private void restoreBackup() {
        // Restore uses the same scheduler and label handling as backup, with
        // showBackupProgress(false) so the positive button restarts the app.
        Observable.<Integer>create(this::unzipBackup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        showBackupProgress(false);
                        countText.setText("1/" + ZipUtils.totalCount);
                    }

                    @Override
                    public void onNext(Integer ziped) {
                        countText.setText(ziped + "/" + ZipUtils.totalCount);
                        updateProgress(ziped);
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissProgressDialog2();
                        Logger.e(error.toString());
                        // Missing file and low storage occur before anything is renamed. A rename
                        // failure stops before unzip, so in all three cases the existing data is
                        // left where it was.
                        if ("not_found_backup_file".equals(error.getMessage())) {

                            DialogUtils2.showHint(BackupActivity.this,
                                    toolbar, getString(R.string.unfound_backup_file));
                        }
                        else if ("error_storage_not_enough".equals(error.getMessage())){
                            DialogUtils2.showTip(BackupActivity.this,
                                    toolbar, getString(R.string.device_available_storage_not_enough));
                        }
                        else if ("error_rename".equals(error.getMessage())) {
                            showRenameFailed();
                        } else {
                            // Only other failures, such as an unzip exception, get here. If the
                            // old directory was moved aside, the partly restored directory is
                            // deleted and the old one is renamed back to ".privacy_safe".
                            showRestoreFailed(getString(R.string.error_msg, error.toString()));
                            // move the previous data back
                            if (renamedOld) {
                                FileUtils.deleteDir(PathUtils.getHiddenDirectory());
                                Logger.d("rename old is success: " +
                                        FileUtils.rename(PathUtils.getHiddenOldDirectory(),
                                                ".privacy_safe"));
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Only the positive, restart button is shown; the negative one stays
                        // hidden after a restore.
                        countText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        completedIcon.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.restore_backup_success);
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setVisibility(View.VISIBLE);
                    }
                });
    }

    void showRenameFailed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.rename_privacy_safe_failed)
                .setPositiveButton(R.string.roger, null)
                .show();
    }

    void showRestoreFailed(String error) {
        new AlertDialog.Builder(this)
                .setMessage(error + getString(R.string.restore_privacy_safe_failed))
                .setPositiveButton(R.string.roger, null)
                .show();
    }

    private void unzipBackup(ObservableEmitter eo) throws Exception {
        // The order of steps is: require the zip, check space, clear any earlier .old copy, move
        // the current directory aside, count entries, then unzip.
        File backupFile = new File(PathUtils.getBackupFilePath());
        if (!backupFile.exists()) {
            eo.onError(new Throwable("not_found_backup_file"));
            return;
        }


        long dirSize = StorageUtils.getDirSize(new File(PathUtils.getHiddenDirectory()));
        Logger.d("dirSize is " + dirSize);

        // The space check counts the backup, the current directory and 100 MB. For example, a 300
        // MB zip and a 200 MB directory need more than 600 MB from getMinFreeSpace.
        long backupFileSize = backupFile.length();
        Logger.d("backupFileSize is " + backupFileSize);

        // keep 100 MB free besides the data and the backup
        if (backupFileSize + dirSize + 104857600L >= StorageUtils.getMinFreeSpace()) {
            Logger.w("device storage not enough!");
            eo.onError(new Throwable("error_storage_not_enough"));
            return;
        }

        // rename privacy safe
        FileUtils.deleteDir(PathUtils.getHiddenOldDirectory());
        // Reset on every run. It stays false when there is no current directory to move, so a
        // later failure has nothing to move back.
        renamedOld = false;
        if (FileUtils.isFileExists(PathUtils.getHiddenDirectory())) {
            renamedOld = FileUtils.rename(
                    PathUtils.getHiddenDirectory(),
                    ".privacy_safe.old");
            Logger.d("rename is success: " + renamedOld);
            // If the rename fails, the run aborts before unzip touches anything, and the current
            // directory stays in place.
            if (!renamedOld) {
                eo.onError(new Throwable("error_rename"));
                return;
            }
        }

        progress = 0;
        ZipUtils.totalCount = 0;
        // The total comes from the zip's entries, not the disk, so the label and percentage follow
        // what will actually be extracted.
        ZipUtils.countZipEntries(PathUtils.getBackupFilePath());
        Logger.d("files count: " + ZipUtils.totalCount);

        // Extraction goes into the path the old directory just left, and each running count is
        // emitted like in backup.
        ZipUtils.unzip(PathUtils.getBackupFilePath(),
                PathUtils.getHiddenDirectory(), count -> {
                    Logger.d("ziped count: " + count);
                    eo.onNext(count);
                });
        eo.onComplete();
    }

    private void showAdThenFinish() {
        // An ad is shown only after a completed backup. backPressBlocked makes onAdDismissed
        // finish the screen, and fullAdLoaded is cleared because the loaded ad is now used.
        if (backupCompleted && canShowFullAd()) {
            try {
                interstitialAd.showAd();
                backPressBlocked = true;
                fullAdLoaded = false;
            } catch (Exception e) {
                Logger.e(e.toString());
                // If the ad can't be shown, the screen closes at once, so the user is never left
                // stuck.
                finish();
            }
        } else {
            finish();
        }
    }

    private void showAdIfAvailable() {
        // Unlike showAdThenFinish, this leaves backPressBlocked unset, so closing the ad keeps the
        // screen open.
        if (canShowFullAd()) {
            try {
                interstitialAd.showAd();
                fullAdLoaded = false;
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    private void onAdDismissed() {
        Logger.d("onAdDisMissed");
        // The flag is cleared before finish so a second dismissal callback does nothing.
        if (backPressBlocked) {
            backPressBlocked = false;
            finish();
        }
    }
}
