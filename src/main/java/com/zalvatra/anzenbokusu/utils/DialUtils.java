/*
 * Starts SplashActivity in a new task. FLAG_ACTIVITY_NEW_TASK is needed because the caller may
 * pass a receiver or service context, and starting an activity from such a context without the
 * flag fails.
 */
package com.zalvatra.anzenbokusu.utils;

import android.content.Context;
import android.content.Intent;

import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;

/**
 * Opens the vault from outside the launcher icon (a dialled number, a browser link, the system's
 * manage-space button), through the splash screen, which asks for the password when it is due.
 */
public class DialUtils {

    public static void openDial(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
