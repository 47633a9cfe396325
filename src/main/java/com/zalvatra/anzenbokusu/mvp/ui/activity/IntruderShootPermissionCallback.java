/*
 * Permission callback for the intruder-photo screen in which every method only writes a log entry.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.PermissionCallback;

import unnamed.Logger;

class IntruderShootPermissionCallback implements PermissionCallback {
  final IntruderShootActivity activity;

  IntruderShootPermissionCallback(IntruderShootActivity activity) {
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
    // Finishing takes no further step here: there is no camera check and no dialog, unlike the
    // overlay-checking callback.
    Logger.logFinish();
  }
}
