/*
 * Drives the progress and result UI of a FindLostFileActivity while an RxJava job runs.
 * Subscribing registers the disposable and shows a processing message, and emitted counts are
 * ignored. The outcome appears only at the end: a success dialog naming the restore folder, or an
 * error dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;

import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class FindLostFileObserver2 implements Observer<Integer> {
  final FindLostFileActivity activity;
  final int fileType;

  FindLostFileObserver2(final FindLostFileActivity activity, final int fileType) {
    this.activity = activity;
    this.fileType = fileType;
  }

  /**
   * The dialog is not cancelable and its positive button has no listener, so it closes only
   * through that button.
   */
  private void showSuccessDialog() {
    // The restore location is highlighted in the accent colour, the theme's when none is stored.
    final int accentColor = SafeSharedPrefs.getInt("accent_color", this.activity.getResources().getColor(R.color.colorAccent));
    final SpannableString message = AppUtils.highlightText(this.activity.getString(R.string.process_lost_file_success_msg), "PrivacySafe/LostFileRestore", accentColor, 0, 0);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(R.string.tip).setMessage(message).setPositiveButton(R.string.sure, null).setCancelable(false);
    builder.create().show();
  }

  @Override
  public void onComplete() {
    this.activity.hideProgress();
    this.showSuccessDialog();
  }

  @Override
  public void onError(final Throwable t) {
    Logger.error(t.toString());
    this.activity.hideProgress();
    final FindLostFileActivity activity = this.activity;
    DialogUtils2.showErrorDialog(activity, activity.rootView, t.toString());
  }

  @Override
  public void onNext(final Integer n) {
  }

  @Override
  public void onSubscribe(final Disposable disposable) {
    this.activity.addDisposable(disposable);
    final FindLostFileActivity activity = this.activity;
    activity.showProgress(activity.getString(R.string.processing));
  }
}
