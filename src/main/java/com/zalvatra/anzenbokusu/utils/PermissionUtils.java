/*
 * Decides whether app lock can work by reading the system's colon-separated list of enabled
 * accessibility services and looking for AppProcService's component in it. requestPermission opens
 * the settings page and puts the guide on top of it.
 */
package com.zalvatra.anzenbokusu.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AccessibilityGuideActivity;
import com.zalvatra.anzenbokusu.service.AppProcService;

/**
 * The permission app lock needs: AppProcService switched on as an accessibility service, which
 * lets it see the app in the foreground.
 */
public class PermissionUtils {

    public static boolean hasPermission() {
        Context context = App.getAppContext();
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null or empty when no accessibility service is on.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName service = new ComponentName(context, AppProcService.class);
        for (String name : enabled.split(":")) {
            // Each entry is a flattened component in package/class form; a malformed entry gives
            // null, which never equals the service.
            ComponentName component = ComponentName.unflattenFromString(name);
            if (service.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's accessibility settings, with the guide that says what to switch on over
     * them.
     */
    public static void requestPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        // The guide is started second, so it opens above the settings screen.
        activity.startActivity(new Intent(activity, AccessibilityGuideActivity.class));
    }
}
