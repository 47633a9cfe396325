/*
 * Deferred task that opens the Google account chooser on the given activity only when no account
 * pick is already running and the activity is not finishing, so a late run after closing does
 * nothing.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

class RecoverEmailCheckRunnable implements Runnable {
    final SetRecoverEmailActivity activity;

    RecoverEmailCheckRunnable(SetRecoverEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.accountPicking && !activity.isFinishing()) {
            activity.chooseGoogleAccount();
        }
    }
}
