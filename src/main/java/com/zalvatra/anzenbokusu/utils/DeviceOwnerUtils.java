/*
 * Wraps DevicePolicyManager so the app can hide, show and query apps while it is device owner,
 * with DPMReceiver as the admin component. Calls that can throw are caught and logged and then
 * return false, so a failed policy call gives the same result as an app that was not changed. The
 * two match checks choose between the device-owner query and a package-manager lookup, so one
 * check serves rows stored in either mode.
 */
package com.zalvatra.anzenbokusu.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.receiver.DPMReceiver;

import unnamed.Logger;

/**
 * Hiding apps as device owner (DevicePolicyManager.setApplicationHidden, through DPMReceiver), and
 * reading whether an app is hidden the way it was hidden: as device owner, or by a root shell,
 * where a hidden app no longer shows in the package manager and a disabled one is not enabled.
 */
public final class DeviceOwnerUtils {

    private DeviceOwnerUtils() {
    }

    public static boolean isDeviceOwner(Context context) {
        DevicePolicyManager dpm = getManager(context);
        // A null manager counts as not device owner.
        return dpm != null && dpm.isDeviceOwnerApp(context.getPackageName());
    }

    /**
     * Hides or shows the app as device owner; false when that failed or the app is not device
     * owner.
     */
    public static boolean setPackageHidden(String packageName, boolean hidden) {
        Context context = App.getAppContext();
        try {
            // setApplicationHidden throws SecurityException when the caller is not device or
            // profile owner; the catch turns that into false.
            return getManager(context).setApplicationHidden(getAdmin(context), packageName, hidden);
        } catch (Exception e) {
            Logger.e(e.toString());
            return false;
        }
    }

    /**
     * Whether the app is hidden by the device owner.
     */
    public static boolean isPackageHidden(String packageName) {
        Context context = App.getAppContext();
        try {
            return getManager(context).isApplicationHidden(getAdmin(context), packageName);
        } catch (Exception e) {
            Logger.e(e.toString());
            // An error reads as not hidden.
            return false;
        }
    }

    /**
     * Whether the app is hidden now, read the way the mode hides it.
     */
    public static boolean isHideStateMatch(boolean deviceOwnerMode, String packageName) {
        // In root mode an app disabled by pm disable is still found but is not enabled, and an app
        // hidden by pm hide is not found at all; isPackageVisible gives false for both, so both
        // count as hidden.
        return deviceOwnerMode ? isPackageHidden(packageName) : !isPackageVisible(packageName);
    }

    /**
     * Whether the app can be seen and started now, read the way the mode hides it.
     */
    public static boolean isUnhideStateMatch(boolean deviceOwnerMode, String packageName) {
        return deviceOwnerMode ? !isPackageHidden(packageName) : isPackageVisible(packageName);
    }

    /**
     * Gives up device owner, so the app can be uninstalled again. The apps should be shown first:
     * without device owner nothing can show them.
     */
    public static void resetHiddenApps(Context context) {
        try {
            // Failures are only logged, so the caller cannot tell whether device owner was given
            // up.
            getManager(context).clearDeviceOwnerApp(context.getPackageName());
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private static boolean isPackageVisible(String packageName) {
        try {
            // A hidden app is not found without MATCH_UNINSTALLED_PACKAGES.
            ApplicationInfo info = App.getAppContext().getPackageManager().getApplicationInfo(packageName, 0);
            // An app that is installed but disabled counts as not visible.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static DevicePolicyManager getManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private static ComponentName getAdmin(Context context) {
        return new ComponentName(context, DPMReceiver.class);
    }
}
