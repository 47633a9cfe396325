package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.MediaStore;

import com.zalvatra.anzenbokusu.utils.ImageSaver;

import me.weyye.hipermission.PermissionCallback;

import unnamed.Logger3;

class LocalAlbumPermissionListener implements PermissionCallback {
    final LocalAlbumActivity activity;

    LocalAlbumPermissionListener(LocalAlbumActivity localAlbumActivity) {
        this.activity = localAlbumActivity;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int index) {
        Logger3.logPermissionEvent();
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int index) {
        Logger3.logPermissionOutcome();
    }

    @Override
    public void onClose() {
        Logger3.logFinish();
    }

    @Override
    public void onFinish() {
        Logger3.logFinish();
        // A millisecond timestamp gives names like "IMG_1700000000000", unique per call unless two
        // calls share a millisecond.
        this.activity.fileName = "IMG_" + System.currentTimeMillis();
        this.activity.isCapturing = true;
        // Runs after fileName and isCapturing are set, so getCaptureFile() is evaluated with both
        // already in place.
        LocalAlbumActivity localAlbumActivity = this.activity;
        localAlbumActivity.captureUri = ImageSaver.startCaptureIntent(localAlbumActivity, MediaStore.ACTION_IMAGE_CAPTURE, localAlbumActivity.getCaptureFile(), 2);
    }
}
