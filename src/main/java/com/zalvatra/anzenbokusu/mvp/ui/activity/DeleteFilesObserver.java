package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusu.utils.MessageUtils;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Disposable;
import unnamed.Logger;
import unnamed.Observer;

class DeleteFilesObserver implements Observer<Integer> {
    final SafeBoxActivity activity;

    DeleteFilesObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer deleteNum) {
        activity.refreshAfterDelete();

        String text = 1 == deleteNum ? activity.getString(R.string.delete_one_file_success)
                : activity.getString(R.string.delete_multi_file_success, deleteNum);
        MessageUtils.showToast(text);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        activity.hideLoading();

        DialogHelper.showError(activity.getString(R.string.error_msg, e.toString()));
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
