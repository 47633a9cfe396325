/*
 * Reacts to a permission request on the intruder-photo screen. The deny, grant and close callbacks
 * only write logs. onFinish checks for a front camera and overlay permission and then picks the
 * next dialog or message.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.provider.Settings;

import unnamed.CameraIntents;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.PermissionCallback;

import unnamed.Logger;

class IntruderShootOverlayCallback implements PermissionCallback {
  final IntruderShootActivity activity;

  IntruderShootOverlayCallback(IntruderShootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeny(String permission, int position) {
    Logger.logPermissionDenied();
  }

  @Override
  public void onGuarantee(String permission, int position) {
    Logger.logPermissionGranted();
  }

  @Override
  public void onClose() {
    Logger.logFinish();
  }

  @Override
  public void onFinish() {
    Logger.logFinish();
    // Without a front camera the user only sees a message, and neither dialog opens.
    if (CameraIntents.hasFrontCamera()) {
      // Settings.canDrawOverlays needs API 23 or later. If overlay drawing is not allowed, the
      // activity asks for it first; once it is allowed, the password-time dialog follows.
      if (!Settings.canDrawOverlays(activity)) {
        activity.showOverlayPermissionDialog(activity);
      } else {
        activity.showPasswordTimeDialog();
      }
    } else {
      DialogUtils2.showMessage(activity, activity.rootView, activity.getString(R.string.has_no_front_camera));
    }
  }
}
