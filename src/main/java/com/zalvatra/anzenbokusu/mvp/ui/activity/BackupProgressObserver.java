/*
 * Drives BackupActivity's backup screen from an RxJava stream of progress counts. onSubscribe
 * hands the subscription to the activity and opens the progress view. Each onNext shows
 * "current/total" against the shared ZipUtils.totalCount and moves the bar. onComplete swaps the
 * progress widgets for a finished state, and onError closes the progress and maps known error
 * messages to dialogs. Every change is made on the activity's fields, so its views and alertDialog
 * must exist before subscription.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import unnamed.ZipUtils;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BackupProgressObserver implements Observer<Integer> {
    final BackupActivity activity;

    BackupProgressObserver(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
        // Passing true selects the backup variant of the progress view; RestoreBackupObserver
        // passes false for the same screen.
        this.activity.showBackupProgress(true);
        TextView progressText = this.activity.countText;
        // The counter reads item one before any onNext arrives, so with totalCount 5 it starts at
        // "1/5".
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
        // Set only on success, so the activity can tell afterwards that a backup finished.
        this.activity.backupCompleted = true;
        this.activity.countText.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.completedIcon.setVisibility(View.VISIBLE);
        this.activity.titleText.setText(R.string.backup_success);
        // -1 and -2 are the dialog's positive and negative buttons
        ((BaseActivity) this.activity).alertDialog.getButton(-1).setVisibility(View.VISIBLE);
        ((BaseActivity) this.activity).alertDialog.getButton(-2).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable th) {
        this.activity.hideProgress();
        Logger.e(th.toString());
        // Errors are told apart by exact message text, and anything unmatched falls through to a
        // toast carrying th.toString().
        if ("error_more_than_2gb".equals(th.getMessage())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.backup_more_than_2gb);
            builder.setPositiveButton(R.string.sure, null);
            builder.show();
        } else if ("error_no_need_backup".equals(th.getMessage())) {
            DialogUtils2.showMessage(this.activity, this.activity.rootView, this.activity.getString(R.string.no_need_backup));
        } else if ("error_storage_not_enough".equals(th.getMessage())) {
            DialogUtils2.showMessage(this.activity, this.activity.rootView, this.activity.getString(R.string.device_available_storage_not_enough));
        } else {
            DialogUtils2.showToast(this.activity.getString(R.string.error_msg, new Object[]{th.toString()}));
        }
    }
}
