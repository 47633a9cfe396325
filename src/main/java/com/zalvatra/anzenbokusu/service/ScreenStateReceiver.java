/*
 * Handles screen and system-dialog broadcasts for AppProcService. On screen off it replaces the
 * service's previousPackage with a fixed placeholder and, in lock modes 0 and 1, resets the lock
 * status at once. A close-system-dialogs broadcast becomes a CloseDialogsEvent on the default
 * EventBus. Screen-on and user-present broadcasts are accepted and do nothing.
 */
package com.zalvatra.anzenbokusu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import unnamed.CloseDialogsEvent;
import unnamed.Logger;

class ScreenStateReceiver extends BroadcastReceiver {
    final AppProcService appProcService;

    ScreenStateReceiver(AppProcService appProcService) {

        this.appProcService = appProcService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger.d("action: " + action);
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    appProcService.previousPackage = "com.com.com";
                    // In other lock modes the lock status is kept across screen off.
                    if (AppProcService.lockMode == 0 || 1 == AppProcService.lockMode) {
                        AppProcService.resetLockStatusNow();
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_USER_PRESENT:
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    EventBus.getDefault().post(new CloseDialogsEvent());
                    break;
            }
        }
    }
}
