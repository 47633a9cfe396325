package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.ResultObserver;
import unnamed.SubscriptionHandle;

/**
 * Loading is shown on subscribe, and both terminal callbacks hide it.
 */
class RestoreFilesObserver implements ResultObserver<Integer> {

    final RecyclerBinFragment fragment;

    RestoreFilesObserver(RecyclerBinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(SubscriptionHandle d) {
        fragment.addSubscription(d);
        fragment.showLoading(fragment.getString(R.string.restoring));
    }

    @Override
    public void onNext(Integer result) {
        // Only 1 uses the singular text. Every other count, 0 included, fills the plural text.
        String msg = result == 1 ? fragment.getString(R.string.restore_one_file_success) :
                fragment.getString(R.string.restore_multi_file_success, result);
        // Restore results never use the showToast path.
        fragment.showResult(msg, false);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        fragment.hideLoading();
        DialogHelper.showMessage(fragment.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        Logger.trace();
        fragment.hideLoading();
    }
}
