/*
 * Launches the camera for a photo or a video once a permission request ends. Denial, grant and
 * close only log; onFinish picks the media type from isPhoto, stores a time-based file name on the
 * activity, and starts capture with request code 2 for photos or 3 for videos.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.MediaStore;

import unnamed.PathUtils;
import unnamed.CameraIntents;

import unnamed.PermissionCallback;

import unnamed.Logger;

class MediaCaptureCallback implements PermissionCallback {

    final BaseSafeBoxActivity activity;
    final boolean isPhoto;

    MediaCaptureCallback(BaseSafeBoxActivity activity, boolean isPhoto) {
        this.activity = activity;
        this.isPhoto = isPhoto;
    }

    @Override
    public void onDeny(String permissionName, int permissionCode) {
        Logger.debug();
    }

    @Override
    public void onGuarantee(String permissionName, int permissionCode) {
        Logger.verbose();
    }

    @Override
    public void onClose() {
        Logger.trace();
    }

    @Override
    public void onFinish() {
        Logger.trace();
        if (isPhoto) {
            // Photo and video names go into separate activity fields, so starting a video capture
            // never overwrites a pending photo name.
            activity.captureFileName = "IMG_" + System.currentTimeMillis();
            CameraIntents.startCapture(activity, MediaStore.ACTION_IMAGE_CAPTURE, PathUtils.getCameraImagePath(activity.captureFileName), 2);
        } else {
            activity.pendingCaptureName = "VIDEO_" + System.currentTimeMillis();
            CameraIntents.startCapture(activity, MediaStore.ACTION_VIDEO_CAPTURE, PathUtils.getCameraVideoPath(activity.pendingCaptureName),
                    3);
        }
    }
}
