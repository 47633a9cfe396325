/*
 * Reports the outcome of a lost-file search that runs as an RxJava stream for
 * FindLostFileActivity. The stream's items are ignored, because the work leaves its results in the
 * activity's restoredCount, foundLostFiles and lostFilePaths fields. onComplete reads those fields
 * to pick a dialog. A positive restoredCount shows the retrieved-files dialog, and dismissing it
 * then opens the old-files list if foundLostFiles is set. Otherwise the old-files list or a
 * not-found notice is shown directly.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.FoundLostFileAdapter;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class FindLostFileObserver implements Observer<Integer> {
    final FindLostFileActivity activity;

    FindLostFileObserver(FindLostFileActivity findLostFileActivity) {
        this.activity = findLostFileActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
        // The loading indicator opened here is closed in both onComplete and onError.
        this.activity.showLoading(this.activity.getString(R.string.processing));
    }

    /**
     * Emitted values carry no meaning here; only completion matters.
     */
    @Override
    public void onNext(Integer num) {
    }

    @Override
    public void onError(Throwable th) {
        Logger.e(th.toString());
        this.activity.hideLoading();
        DialogUtils2.showMessage(this.activity, this.activity.rootView, th.toString());
    }

    @Override
    public void onComplete() {
        this.activity.hideLoading();
        // Zero and negative counts both mean nothing was restored, so restoredCount 0 with
        // foundLostFiles true goes straight to the old-files list.
        if (this.activity.restoredCount <= 0) {
            if (this.activity.foundLostFiles) {
                showOldFilesDialog();
            } else {
                DialogUtils2.showNotice(this.activity, this.activity.rootView, this.activity.getString(R.string.encrypt_file_no_exist));
            }
        } else {
            showFoundFilesDialog();
        }
    }

    private void showOldFilesDialog() {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.found_lost_file, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // Each path in lostFilePaths becomes one row, drawn with the item_path layout.
        recyclerView.setAdapter(new FoundLostFileAdapter(R.layout.item_path, this.activity.lostFilePaths));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.found_old_encrypted_files_msg);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    private void showFoundFilesDialog() {
        // The accent colour saved in preferences, or colorAccent when none is stored, highlights
        // the restore folder path inside the success message.
        int i = SafeSharedPrefs.getInt("accent_color", this.activity.getResources().getColor(R.color.colorAccent));
        SpannableString highlightText = AppUtils.highlightText(this.activity.getString(R.string.process_lost_file_auto_success_msg), "PrivacySafe/LostFileRestore", i, 0, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.retrieved_files, new Object[]{Integer.valueOf(this.activity.restoredCount)}));
        builder.setMessage(highlightText);
        builder.setPositiveButton(R.string.sure, null);
        // The back key and outside touches cannot close it, so the user must press the button, and
        // that still fires the dismiss listener below.
        builder.setCancelable(false);
        // Once this dialog is gone, also list the old encrypted files if any were found
        builder.setOnDismissListener(dialog -> {
            if (this.activity.foundLostFiles) {
                showOldFilesDialog();
            }
        });
        builder.create().show();
    }
}
