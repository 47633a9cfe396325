/*
 * Hands the picture path carried by a broadcast on to CameraIntents.onPictureTaken.
 */
package com.zalvatra.anzenbokusu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CameraIntents;
import unnamed.Logger;

/**
 * 拍照完成后处理广播中带回的图片路径
 */

public class TakePictureCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logPictureReceive();
        if (intent!=null){
            // A missing extra gives null, which is passed on unchanged.
            String photoPath = intent.getStringExtra("picturePath");
            CameraIntents.onPictureTaken(photoPath);
        }
    }
}
