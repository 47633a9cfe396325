package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusu.utils.MessageUtils;
import com.zalvatra.anzenbokusu.utils.SubscriptionRegistry;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.ResultObserver;
import unnamed.SubscriptionHandle;

class PhotoRotateObserver implements ResultObserver<Integer> {

    final PhotoDetailAdapter2 adapter;
    final BaseViewHolder holder;
    final String path;
    final FileInfo fileInfo;

    PhotoRotateObserver(PhotoDetailAdapter2 adapter, BaseViewHolder holder, String path, FileInfo fileInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSubscribe(SubscriptionHandle d) {
        // Registering the handle in SubscriptionRegistry keeps it reachable after this observer
        // returns.
        SubscriptionRegistry.register(d);
    }

    @Override
    public void onNext(Integer integer) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        // The progress group is hidden on every error, before the message is chosen.
        holder.setVisible(R.id.progress_group, false);
        // Only an exact "error_storage_not_enough" message gets the short storage notice. Any
        // other error, including one with a null message, shows the full error dialog.
        if ("error_storage_not_enough".equals(e.getMessage())) {
            MessageUtils.showMessage(adapter.mContext.getString(R.string.device_available_storage_not_enough));
        } else {
            DialogHelper.showMessage(adapter.mContext.getString(R.string.error_msg, e.toString()));
        }
    }

    @Override
    public void onComplete() {
        // show the image again with its new rotation
        adapter.loadImage(holder, path, fileInfo.getRotate());
    }
}
