package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.Settings;

import com.zalvatra.anzenbokusu.utils.ImageSaver;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import me.weyye.hipermission.Wwwwwwwwwwwwwwwwwwwwwwwwwww;

import unnamed.Logger3;

class IntruderShootOverlayCallback implements Wwwwwwwwwwwwwwwwwwwwwwwwwww {
  final IntruderShootActivity activity;

  IntruderShootOverlayCallback(IntruderShootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int position) {
    Logger3.logPermissionDenied();
  }

  @Override
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int position) {
    Logger3.logPermissionGranted();
  }

  @Override
  public void onClose() {
    Logger3.logFinish();
  }

  /**
   * Only onFinish moves the flow on. onClose just logs, so closing starts nothing.
   */
  @Override
  public void onFinish() {
    Logger3.logFinish();
    // When this check fails, the no-front-camera message is shown and no overlay permission is
    // requested.
    if (ImageSaver.isOverlayEnabled()) {
      // If drawing over other apps is already allowed, the activity goes straight on.
      if (!Settings.canDrawOverlays(activity)) {
        activity.requestOverlayPermission(activity);
      } else {
        activity.onPermissionsReady();
      }
    } else {
      DialogUtils2.showMessage(activity, activity.mRootView, activity.getString(R.string.has_no_front_camera));
    }
  }
}
