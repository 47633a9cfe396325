package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.MediaStore;

import com.zalvatra.anzenbokusu.utils.PathHelper;
import com.zalvatra.anzenbokusu.utils.ImageSaver;

import me.weyye.hipermission.PermissionCallback;

import unnamed.Logger3;

class MediaCaptureCallback implements PermissionCallback {

    /**
     * Kept so onFinish can store the generated file name on the activity before the capture
     * starts.
     */
    final BaseSafeBoxActivity activity;
    /**
     * True starts a photo capture and false a video capture. The flag is fixed for the life of
     * this callback.
     */
    final boolean isPhoto;

    MediaCaptureCallback(BaseSafeBoxActivity activity, boolean isPhoto) {
        this.activity = activity;
        this.isPhoto = isPhoto;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permissionName, int permissionCode) {
        Logger3.debug();
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permissionName, int permissionCode) {
        Logger3.verbose();
    }

    @Override
    public void onClose() {
        Logger3.trace();
    }

    @Override
    public void onFinish() {
        // The name is stored on the activity first, because the output path is built from it. Two
        // captures less than a millisecond apart would get the same name.
        Logger3.trace();
        if (isPhoto) {
            activity.capturePhotoName = "IMG_" + System.currentTimeMillis();
            ImageSaver.startCapture(activity, MediaStore.ACTION_IMAGE_CAPTURE, PathHelper.getPhotoOutput(activity.capturePhotoName), 2);
        } else {
            activity.captureVideoName = "VIDEO_" + System.currentTimeMillis();
            ImageSaver.startCapture(activity, MediaStore.ACTION_VIDEO_CAPTURE, PathHelper.getVideoOutput(activity.captureVideoName),
                    3);
        }
    }
}
