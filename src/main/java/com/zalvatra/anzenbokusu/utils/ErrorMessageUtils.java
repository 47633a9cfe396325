/*
 * Holds one process-wide flag for whether a lock screen is in front, which those screens set and
 * other code reads. Lock screens are closed by posting a FinishEvent on EventBus for its
 * subscribers to handle.
 */
package com.zalvatra.anzenbokusu.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import unnamed.FinishEvent;

/**
 * Helpers for the screens AppProcService shows over a locked app (the app-lock password screens
 * and the fake lock). Those screens report here while they are in front.
 */
public class ErrorMessageUtils {
    /**
     * volatile, so a value written on one thread is seen by readers on other threads.
     */
    private static volatile boolean lockScreenShown;

    public static void setLockScreenShown(boolean shown) {
        lockScreenShown = shown;
    }

    /**
     * True while a lock screen is in front.
     */
    public static boolean isLockScreenShown() {
        return lockScreenShown;
    }

    /**
     * Closes the lock screens that are open.
     */
    public static void closeLockScreens(Context context) {
        // The context is not used; only EventBus subscribers react to the event.
        EventBus.getDefault().post(new FinishEvent());
    }
}
