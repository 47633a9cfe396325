/*
 * Receives the count from a file deletion stream on SafeBoxActivity. Subscribing registers the
 * disposable and shows a processing indicator. Each count refreshes the content and shows a toast,
 * and completion or an error hides the indicator.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;

class DeleteFilesObserver implements Observer<Integer> {
    final SafeBoxActivity activity;

    DeleteFilesObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer deleteNum) {
        activity.refreshContent();

        // A count of 1 picks the singular message. Any other count, such as 3, fills the plural
        // message with that number.
        String text = 1 == deleteNum ? activity.getString(R.string.delete_one_file_success)
                : activity.getString(R.string.delete_multi_file_success, deleteNum);
        DialogUtils2.showToast(text);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        activity.hideLoading();

        // The content is not refreshed on error; only the exception text is shown.
        DialogUtils2.showError(activity.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
        activity.showLoading(activity.getString(R.string.processing));
    }
}
