package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.PermissionCallback;

import unnamed.Logger;

/**
 * Handles the outcome of the permission request for the safe box activity.
 */
class SafeBoxPermissionCallback implements PermissionCallback {
    final SafeBoxActivity activity;

    SafeBoxPermissionCallback(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeny(String permission, int position) {
        Logger.logGuarantee();
    }

    @Override
    public void onGuarantee(String permission, int position) {
        Logger.logDeny();
    }

    @Override
    public void onClose() {
        // Closing the request is logged as a denial and ends the activity.
        Logger.logDeny();
        this.activity.finish();
    }

    @Override
    public void onFinish() {
        Logger.logFinish();
        // The intent is handled before the folders load, off the main thread (the default folders
        // are made on the first load of a space). An exception from either is printed and not
        // rethrown.
        try {
            SafeBoxActivity.handleIntent(this.activity, this.activity.getIntent());
            this.activity.presenter.promptUpgrade();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
