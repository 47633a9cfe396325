/*
 * Drives BackupActivity's progress view while a backup is restored, fed by an RxJava stream of
 * processed-item counts measured against ZipUtils.totalCount. It mirrors BackupProgressObserver
 * but opens the view in restore mode and shows only the positive button when done. It also handles
 * restore-specific error messages. On an unmatched error it also tries to rename the hidden old
 * directory to ".privacy_safe" when the activity's renamedOld flag is set.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import unnamed.FileUtils;
import unnamed.ZipUtils;
import unnamed.DialogUtils2;
import unnamed.PathUtils;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RestoreBackupObserver implements Observer<Integer> {
    final BackupActivity activity;

    RestoreBackupObserver(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
        // Passing false selects the restore variant of the progress view.
        this.activity.showBackupProgress(false);
        TextView progressText = this.activity.countText;
        // Shows item one of the total before the first onNext, so with totalCount 8 it reads
        // "1/8".
        progressText.setText("1/" + ZipUtils.totalCount);
    }

    @Override
    public void onNext(Integer num) {
        TextView progressText = this.activity.countText;
        progressText.setText(num + "/" + ZipUtils.totalCount);
        this.activity.updateProgress(num.intValue());
    }

    @Override
    public void onComplete() {
        this.activity.countText.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.completedIcon.setVisibility(View.VISIBLE);
        this.activity.titleText.setText(R.string.restore_backup_success);
        // -1 is the dialog's positive button
        ((BaseActivity) this.activity).alertDialog.getButton(-1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable th) {
        this.activity.hideProgress();
        Logger.e(th.toString());
        // Errors are matched on exact message text, and "error_rename" is left to the activity's
        // own failure display.
        if ("not_found_backup_file".equals(th.getMessage())) {
            BackupActivity backupActivity = this.activity;
            DialogUtils2.showNotice(backupActivity, backupActivity.rootView, backupActivity.getString(R.string.unfound_backup_file));
        } else if ("error_storage_not_enough".equals(th.getMessage())) {
            BackupActivity backupActivity2 = this.activity;
            DialogUtils2.showMessage(backupActivity2, backupActivity2.rootView, backupActivity2.getString(R.string.device_available_storage_not_enough));
        } else if ("error_rename".equals(th.getMessage())) {
            this.activity.showRenameFailed();
        } else {
            BackupActivity backupActivity3 = this.activity;
            backupActivity3.showRestoreFailed(backupActivity3.getString(R.string.error_msg, th.toString()));
            // The rename is attempted only when the activity's renamedOld flag is set, and its
            // result is only logged, never shown to the user.
            if (this.activity.renamedOld) {
                Logger.d("rename old is success: " + FileUtils.rename(PathUtils.getHiddenOldDirectory(), ".privacy_safe"));
            }
        }
    }
}
