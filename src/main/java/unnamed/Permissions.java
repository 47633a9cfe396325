/*
 * A builder collects permission names, and request splits out the missing ones. When all-files
 * access is missing, it opens that settings screen first and, on return, asks for the rest through
 * RequestMultiplePermissions. Both launchers are registered one-off in the activity's result
 * registry and unregister themselves. report then re-reads the real state of every collected
 * permission instead of trusting the returned result.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests permissions without an explanation dialog. All-files access
 * (MANAGE_EXTERNAL_STORAGE, Android 11+) is granted on its settings screen, which is opened and
 * checked again on return; other permissions go through the system request. The callback gets
 * the granted list (all true when nothing is missing) or the refused list, with never set when
 * the system will not ask again.
 */
public class Permissions {

    /**
     * A shared counter that gives each registration its own key, such as permissions_1 then
     * permissions_2.
     */
    private static int requestCount;

    private final ComponentActivity activity;
    /**
     * Order is kept and duplicates are not removed; a name added twice is checked and reported
     * twice.
     */
    private final List<String> permissions = new ArrayList<>();

    private Permissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public static Permissions with(ComponentActivity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Passes a copy of the whole list, so the callback may change it freely.
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        // Below Android 11, isGranted treats all-files access as granted, so this branch runs only
        // on Android 11 and later.
        if (missing.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            launcher[0] = activity.getActivityResultRegistry().register("permissions_" + (++requestCount),
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        launcher[0].unregister();
                        List<String> runtime = new ArrayList<>(missing);
                        // remove(Object) drops only the first occurrence.
                        runtime.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        if (runtime.isEmpty()) {
                            // With no runtime permissions left, report runs right away.
                            report(missing, callback);
                        } else {
                            requestRuntime(runtime, missing, callback);
                        }
                    });
            launcher[0].launch(manageStorageIntent());
        } else {
            // Here the runtime list and the list passed on as requested are the same.
            requestRuntime(missing, missing, callback);
        }
    }

    /**
     * Opens the settings screen where the permissions can be granted by hand: all-files access
     * when it is among them, otherwise the app's details.
     */
    public static void openSettings(ComponentActivity activity, List<String> permissions) {
        // A null list, or a device below Android 11, gets the app details screen.
        if (permissions != null && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    private void report(List<String> requested, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        // Iterates every collected permission, so permissions granted before the request also land
        // in granted.
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A refused runtime permission with no rationale to show will not be asked again.
                if (requested.contains(permission) && !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        // Both callbacks can fire. For example, CAMERA granted earlier and RECORD_AUDIO refused
        // with no rationale give onGranted([CAMERA], false) then onDenied([RECORD_AUDIO], true);
        // onGranted is skipped when nothing is granted.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private void requestRuntime(List<String> runtime, final List<String> missing, final PermissionCallback callback) {
        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions_" + (++requestCount),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // The result map is ignored in favour of report's fresh checks, and missing,
                    // not runtime, is passed so all-files access counts as requested.
                    report(missing, callback);
                });
        launcher[0].launch(runtime.toArray(new String[0]));
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // Below Android 11, all-files access counts as granted; from 11 on, it is read from
            // Environment.isExternalStorageManager.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Intent manageStorageIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }
}
