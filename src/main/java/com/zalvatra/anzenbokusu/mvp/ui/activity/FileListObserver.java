package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.utils.MessageUtils;

import java.util.List;

import unnamed.Disposable;
import unnamed.Observer;

class FileListObserver implements Observer<List<FileInfo>> {
    final SafeBoxActivity activity;

    FileListObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<FileInfo> fileInfoList) {
        activity.fileList = fileInfoList;
        activity.updateFileList(false);
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoading();
        MessageUtils.showError((SafeBoxActivity)(activity), ((BaseActivity)(activity)).errorTitle, e.toString());
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
        activity.showLoading();
    }
}
