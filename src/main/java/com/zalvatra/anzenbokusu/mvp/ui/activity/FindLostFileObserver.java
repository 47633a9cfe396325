package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.FoundLostFileAdapter;
import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import com.zalvatra.anzenbokusu.utils.MessageUtils;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.po;
import unnamed.wo;

/**
 * Drives the lost-file search screen. It shows loading while the search runs, then picks a result
 * dialog from the activity's foundCount and hasOldFiles.
 */
class FindLostFileObserver implements po<Integer> {
    final FindLostFileActivity activity;

    FindLostFileObserver(FindLostFileActivity findLostFileActivity) {
        this.activity = findLostFileActivity;
    }

    @Override
    public void onSubscribe(wo disposable) {
        this.activity.addDisposable(disposable);
        this.activity.showLoading(this.activity.getString(R.string.processing));
    }

    /**
     * Progress values are ignored. Only the final result reaches the user.
     */
    @Override
    public void onNext(Integer num) {
    }

    @Override
    public void onError(Throwable th) {
        Logger.e(th.toString());
        this.activity.hideLoading();
        // The raw exception text is shown as is, not a localized message.
        MessageUtils.showMessage(this.activity, this.activity.rootView, th.toString());
    }

    @Override
    public void onComplete() {
        this.activity.hideLoading();
        // A count of zero or below means nothing was retrieved. Old encrypted files alone still
        // get their list dialog, otherwise a notice is shown.
        if (this.activity.foundCount <= 0) {
            if (this.activity.hasOldFiles) {
                showOldFilesDialog();
            } else {
                MessageUtils.showNotice(this.activity, this.activity.rootView, this.activity.getString(R.string.encrypt_file_no_exist));
            }
        } else {
            showFoundFilesDialog();
        }
    }

    /**
     * Lists the activity's foundFiles, one item_path row each, under the old-files message.
     */
    private void showOldFilesDialog() {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.found_lost_file, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setAdapter(new FoundLostFileAdapter(R.layout.item_path, this.activity.foundFiles));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.found_old_encrypted_files_msg);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    private void showFoundFilesDialog() {
        // Falls back to the theme accent colour when no accent colour preference is stored.
        int i = PreferenceHelper.getInt("accent_color", this.activity.getResources().getColor(R.color.colorAccent));
        // Highlights the restore folder path inside the success message with that accent colour.
        SpannableString highlightText = ErrorMessageUtils.highlightText(this.activity.getString(R.string.process_lost_file_auto_success_msg), "PrivacySafe/LostFileRestore", i, 0, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.retrieved_files, new Object[]{Integer.valueOf(this.activity.foundCount)}));
        builder.setMessage(highlightText);
        builder.setPositiveButton(R.string.sure, null);
        // Back presses and outside taps are ignored, so the dialog closes only through its button.
        builder.setCancelable(false);
        // Once this dialog is gone, also list the old encrypted files if any were found
        builder.setOnDismissListener(dialog -> {
            if (this.activity.hasOldFiles) {
                showOldFilesDialog();
            }
        });
        builder.create().show();
    }
}
