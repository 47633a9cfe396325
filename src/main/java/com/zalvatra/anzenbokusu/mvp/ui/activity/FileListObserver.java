/*
 * Hands a loaded file list to SafeBoxActivity, following RxJava's call order: onSubscribe, then
 * onNext, then onComplete or onError.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import unnamed.DialogUtils2;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class FileListObserver implements Observer<List<FileInfo>> {
    final SafeBoxActivity activity;

    FileListObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<FileInfo> fileInfoList) {
        activity.showFiles(fileInfoList);
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoading();
        // The exception text is shown against the activity's root view after the loading indicator
        // is hidden.
        DialogUtils2.showError((SafeBoxActivity)(activity), ((BaseActivity)(activity)).rootView, e.toString());
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
        // The indicator stays up through onNext and is hidden only by onComplete or onError.
        activity.showLoading();
    }
}
