/*
 * Observes a photo rotation job for one adapter item. Emitted values are ignored. An error hides
 * the item's progress group and shows a message. Completion redraws the image through showGifItem,
 * using the rotation that fileInfo now holds.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import unnamed.DialogUtils2;
import unnamed.ResourceReleaser;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PhotoRotateObserver implements Observer<Integer> {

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
    public void onSubscribe(Disposable d) {
        // Registering the handle in ResourceReleaser keeps it reachable after this observer
        // returns.
        ResourceReleaser.track(d);
    }

    @Override
    public void onNext(Integer integer) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.toString());
        // Progress is hidden before the dialog so the item does not stay in a loading state after
        // a failure. A message exactly equal to error_storage_not_enough gets the storage text,
        // and any other error is shown with its toString.
        holder.setVisible(R.id.progress_group, false);
        if ("error_storage_not_enough".equals(e.getMessage())) {
            DialogUtils2.showMessage(adapter.activity.getString(R.string.device_available_storage_not_enough));
        } else {
            DialogUtils2.showMessage(adapter.activity.getString(R.string.error_msg, e.toString()));
        }
    }

    @Override
    public void onComplete() {
        // show the image again with its new rotation
        adapter.showGifItem(holder, path, fileInfo.getRotate());
    }
}
