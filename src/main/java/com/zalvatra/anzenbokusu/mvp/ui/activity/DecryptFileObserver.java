/*
 * Reacts to a count-emitting RxJava stream for a BaseDecryptFileActivity: subscribing registers
 * the disposable and usually shows a processing message, each count can be reported as a success
 * message, and progress is hidden on completion or error.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DecryptFileObserver implements Observer<Integer> {
  final BaseDecryptFileActivity activity;
  final boolean showSuccess;

  DecryptFileObserver(final BaseDecryptFileActivity activity, final boolean showSuccess) {
    this.activity = activity;
    this.showSuccess = showSuccess;
  }

  @Override
  public void onComplete() {
    this.activity.hideProgress();
  }

  @Override
  public void onError(final Throwable t) {
    Logger.error(t.toString());
    this.activity.hideProgress();
    DialogUtils2.showErrorMessage(this.activity.getString(R.string.error_msg, new Object[] { t.toString() }));
  }

  @Override
  public void onNext(final Integer n) {
    if (this.showSuccess) {
      final BaseDecryptFileActivity activity = this.activity;
      int messageRes;
      if (n == 1) {
        messageRes = R.string.move_one_file_to_recycler_bin_success;
      }
      else {
        messageRes = R.string.move_file_to_recycler_bin_success;
      }
      DialogUtils2.showMessage(activity.getString(messageRes, new Object[] { n }));
    }
    this.activity.onDialogDismiss();
  }

  @Override
  public void onSubscribe(final Disposable disposable) {
    this.activity.addDisposable(disposable);
    // PhotoDetailActivity gets no processing message; other activities show one until onComplete
    // or onError hides it.
    if (!(this.activity instanceof PhotoDetailActivity)) {
      final BaseDecryptFileActivity activity = this.activity;
      activity.showProgress(activity.getString(R.string.processing));
    }
  }
}
