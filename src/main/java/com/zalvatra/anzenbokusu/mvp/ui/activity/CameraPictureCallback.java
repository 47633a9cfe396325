/*
 * Handles a captured photo for CameraActivity: hides the progress indicator, writes the picture
 * bytes into the activity's photoSaveDir through ImageSaver, then closes the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.hardware.Camera;

import com.zalvatra.anzenbokusu.utils.ImageSaver;

class CameraPictureCallback implements Camera.PictureCallback {

    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        activity.hideProgress();

        ImageSaver.saveImage(data, activity.photoSaveDir);

        activity.finish();
    }
}
