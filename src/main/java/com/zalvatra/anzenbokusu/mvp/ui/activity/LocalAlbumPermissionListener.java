/*
 * Permission callback for LocalAlbumActivity. Denial, grant and close only log an event, while
 * onFinish starts a camera capture and records a timestamped name, a capturing flag and the
 * returned URI on the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.MediaStore;

import unnamed.CameraIntents;

import unnamed.PermissionCallback;

import unnamed.Logger;

class LocalAlbumPermissionListener implements PermissionCallback {
    final LocalAlbumActivity activity;

    LocalAlbumPermissionListener(LocalAlbumActivity localAlbumActivity) {
        this.activity = localAlbumActivity;
    }

    @Override
    public void onDeny(String permission, int index) {
        Logger.logPermissionEvent();
    }

    @Override
    public void onGuarantee(String permission, int index) {
        Logger.logPermissionOutcome();
    }

    @Override
    public void onClose() {
        Logger.logFinish();
    }

    @Override
    public void onFinish() {
        // onFinish logs the same event as onClose before going on to start the capture.
        Logger.logFinish();
        // With currentTimeMillis at 123456 the name becomes "IMG_123456". The name and the
        // capturing flag are written before startCapture runs, and cameraUri is then replaced by
        // whatever startCapture returns.
        this.activity.captureName = "IMG_" + System.currentTimeMillis();
        this.activity.capturing = true;
        LocalAlbumActivity localAlbumActivity = this.activity;
        localAlbumActivity.cameraUri = CameraIntents.startCapture(localAlbumActivity, MediaStore.ACTION_IMAGE_CAPTURE, localAlbumActivity.getTargetDirectory(), 2);
    }
}
