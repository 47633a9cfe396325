/*
 * Drives the progress and result UI for an RxJava job that emits a count of files moved to the
 * recycler bin. Progress appears on subscribe and is hidden on either terminal event; RxJava
 * delivers only one of onError or onComplete.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SafeBoxDeleteProgressObserver implements Observer<Integer> {
    final boolean showResult;
    final SafeBoxActivity activity;

    SafeBoxDeleteProgressObserver(SafeBoxActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        this.activity.addDisposable(handle);
        this.activity.showProgress(this.activity.getString(R.string.processing));
    }

    @Override
    public void onNext(Integer count) {
        // With showResult false the count is ignored and only the progress dialog is managed.
        if (this.showResult) {
            this.activity.refreshContent();
            // A count of 1 picks the singular message; any other count, such as 3, picks the
            // plural one with 3 formatted in.
            String message = this.activity.getString(1 == count ? R.string.move_one_file_to_recycler_bin_success : R.string.move_file_to_recycler_bin_success, new Object[]{count});
            DialogUtils2.showMessage(message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e.toString());
        this.activity.hideProgress();
        DialogUtils2.showError(this.activity.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        this.activity.hideProgress();
    }
}
