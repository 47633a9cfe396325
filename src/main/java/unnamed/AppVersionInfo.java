/*
 * Looks up the app's own PackageInfo anew on every call and returns its version name or code; when
 * the lookup throws, the error is logged and the getters return an empty name or 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;

/**
 * The installed app's version, as the package manager reports it.
 */
public class AppVersionInfo {

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo() {
        Context context = App.getAppContext();
        try {
            // Flags 0 asks for the basic package info only, which already holds both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e.toString());
            return null;
        }
    }
}
