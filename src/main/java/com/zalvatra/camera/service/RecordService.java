/*
 * onStartCommand sends action 3 to takePicture, which opens the chosen camera, runs a preview into
 * an offscreen texture and asks for a JPEG. onPictureTaken then writes the bytes and broadcasts.
 * The camera field is shared by these steps and onDestroy, and releaseCamera may safely run more
 * than once. Every path ends in stopSelf, so the service does not stay running after a photo.
 */
package com.zalvatra.camera.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.Logger;

/**
 * Takes a photo without showing anything, for the intruder record. Started with "action" 3, the
 * file path in "photo" and the camera facing in "cameraId"; when the photo is saved it announces
 * the path in "picturePath" with the local broadcast
 * "com.zalvatra.anzenbokusu.TakePictureComplete", then stops.
 */
public class RecordService extends Service {

    private static final int ACTION_TAKE_PICTURE = 3;

    private Camera camera;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("action", 0) == ACTION_TAKE_PICTURE) {
            takePicture(intent.getStringExtra("photo"),
                    intent.getIntExtra("cameraId", Camera.CameraInfo.CAMERA_FACING_FRONT));
        } else {
            stopSelf();
        }
        // A killed service is not restarted, so an interrupted photo is lost rather than retried.
        return START_NOT_STICKY;
    }

    private void takePicture(final String path, int facing) {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing. The catch
            // below then frees any opened camera and stops the service.
            camera = Camera.open(findCamera(facing));
            // A preview must run before a picture can be taken; it goes to a texture nobody sees.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // Only the third callback, which receives the JPEG bytes, is supplied; the shutter and
            // raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> onPictureTaken(path, data));
        } catch (Exception e) {
            Logger.logError(e.toString());
            releaseCamera();
            stopSelf();
        }
    }

    private void onPictureTaken(String path, byte[] data) {
        // The camera is released before the write, so it is freed even when writing fails.
        releaseCamera();
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The broadcast is sent only after the whole array was written. A failed mkdirs shows up
        // here as an exception, and then nothing is announced.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            Intent done = new Intent("com.zalvatra.anzenbokusu.TakePictureComplete");
            done.putExtra("picturePath", path);
            LocalBroadcastManager.getInstance(this).sendBroadcast(done);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        stopSelf();
    }

    /**
     * The first camera with the facing, or camera 0 when there is none.
     */
    private static int findCamera(int facing) {
        // Example: with back camera 0 and front camera 1, asking for front returns 1. With no
        // front camera it returns 0, and with no camera at all Camera.open(0) fails and
        // takePicture's catch handles it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
