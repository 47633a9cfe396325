/*
 * Drives the recycler bin's delete flow. Subscribing registers the disposable with the fragment
 * and shows a processing dialog. Each emitted count becomes a success message for
 * onOperationFinished, and both error and completion hide the loading dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DeleteFilesObserver implements Observer<Integer> {

    final RecyclerBinFragment fragment;
    final boolean showToast;

    DeleteFilesObserver(RecyclerBinFragment fragment, boolean showToast) {
        this.fragment = fragment;
        this.showToast = showToast;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.addSubscription(d);
        fragment.showLoading(fragment.getString(R.string.processing));
    }

    @Override
    public void onNext(Integer result) {
        // A count of 1 uses the singular text; any other value, 0 included, is formatted into the
        // plural text, so 3 gives the multi-file message with 3.
        String msg = (result == 1) ? fragment.getString(R.string.delete_one_file_success) :
                fragment.getString(R.string.delete_multi_file_success, result);
        fragment.onOperationFinished(msg, showToast);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        fragment.hideLoading();
        DialogUtils2.showMessage(fragment.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        fragment.hideLoading();
    }
}
