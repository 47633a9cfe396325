/*
 * Tracks a restore job from the recycler bin. The disposable is registered with the fragment and a
 * restoring dialog is shown. The emitted count becomes a success message for onOperationFinished
 * with the toast flag always false, and error or completion hides the dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RestoreFilesObserver implements Observer<Integer> {

    final RecyclerBinFragment fragment;

    RestoreFilesObserver(RecyclerBinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.addSubscription(d);
        fragment.showLoading(fragment.getString(R.string.restoring));
    }

    @Override
    public void onNext(Integer result) {
        // 1 selects the singular text; any other count is formatted into the plural one.
        String msg = result == 1 ? fragment.getString(R.string.restore_one_file_success) :
                fragment.getString(R.string.restore_multi_file_success, result);
        fragment.onOperationFinished(msg, false);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        fragment.hideLoading();
        DialogUtils2.showMessage(fragment.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        Logger.trace();
        fragment.hideLoading();
    }
}
