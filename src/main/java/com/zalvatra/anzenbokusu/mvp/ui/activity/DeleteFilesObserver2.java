/*
 * Observes a deletion stream that emits a count of deleted files and drives the UI of
 * BaseDecryptFileActivity. Subscribing stores the Disposable in the activity and shows a loading
 * dialog. Each emitted count shows a success message and dismisses the dialog. Completion or an
 * error hides the loading dialog, and an error is also logged and shown in an error dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;

class DeleteFilesObserver2 implements Observer<Integer> {

    final BaseDecryptFileActivity activity;

    DeleteFilesObserver2(BaseDecryptFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer aInt) {

        // A count of 1 picks the singular string; any other count, including 0, is formatted into
        // the plural string, e.g. 3 gives the multi-file message with 3.
        DialogUtils2.showMessage(aInt == 1
                ? activity.getString(R.string.delete_one_file_success)
                : activity.getString(R.string.delete_multi_file_success, aInt));

        activity.onDialogDismiss();
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn(e.toString());
        activity.hideLoading();

        DialogUtils2.showErrorDialog(activity.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.setDisposable(d);

        // PhotoDetailActivity gets no loading dialog here, though hideLoading is still called for
        // it on completion or error.
        if (!(activity instanceof PhotoDetailActivity)) {
            activity.showLoading(activity.getString(R.string.processing));
        }
    }
}
