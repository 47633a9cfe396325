/*
 * Looks up this app's own package in the package manager through the application context and
 * returns its version name; when the lookup fails, it logs the error and returns an empty string.
 */
package com.zalvatra.anzenbokusu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;

import unnamed.Logger;

/**
 * The installed version's name.
 */
public class AppVersionUtils {

    public static String getVersionName() {
        Context context = App.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e.toString());
            return "";
        }
    }
}
