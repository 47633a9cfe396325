/*
 * Works as a builder: the setters fill fields and return this, then request (or setCallback)
 * checks which items are not granted and shows the explanation dialog. On confirm, it registers a
 * one-off launcher in the activity's result registry. That launcher's result runs onResult, which
 * reports every missing permission by its index in the missing list, then exactly one of onFinish
 * or onClose.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions with an explanation first. Permissions already granted are not
 * asked again; with none missing the callback finishes at once. Otherwise a dialog names the
 * missing permissions, and its confirm button starts the system request. Each permission is then
 * reported, followed by onFinish when all are granted or onClose when one was refused. Cancelling
 * the dialog also closes.
 */
public class PermissionRequest {

    /**
     * Shared by all instances; incrementing it gives each registration a new key, such as
     * permission_request_1 then permission_request_2, so a pending one is not replaced.
     */
    private static int requestCount;

    private final ComponentActivity activity;
    private String title;
    private String appName;
    private String message;
    /**
     * Starts empty, so request with no items calls onFinish at once.
     */
    private List<PermissionItem> permissions = new ArrayList<>();

    private PermissionRequest(ComponentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest create(ComponentActivity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest with(ComponentActivity activity) {
        return create(activity);
    }

    public PermissionRequest title(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequest setTitle(String title) {
        return title(title);
    }

    public PermissionRequest appName(String appName) {
        this.appName = appName;
        return this;
    }

    public PermissionRequest setAppName(String appName) {
        return appName(appName);
    }

    public PermissionRequest message(String message) {
        this.message = message;
        return this;
    }

    public PermissionRequest setMessage(String message) {
        return message(message);
    }

    public PermissionRequest rationale(String message) {
        return message(message);
    }

    public PermissionRequest permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setPermissions(List<PermissionItem> permissions) {
        return permissions(permissions);
    }

    /**
     * Starts the request immediately, so it has to be the last call in the chain.
     */
    public void setCallback(PermissionCallback callback) {
        request(callback);
    }

    public void request(final PermissionCallback callback) {
        final List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : permissions) {
            // Already granted items are dropped, and the rest keep their order.
            if (ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        // For example, appName "A", message "M" and missing names "Camera" and "Mic" give
        // "A\nM\nCamera\nMic"; without a message, the app name line is followed by an empty line.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(appName)) {
            text.append(appName).append("\n");
        }
        if (!TextUtils.isEmpty(message)) {
            text.append(message);
        }
        for (PermissionItem item : missing) {
            text.append("\n").append(item.name);
        }
        // The dialog is not cancelable, so only its two buttons close it, and either launch or
        // onClose always follows; the icon is that of the first missing item.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(missing.get(0).icon)
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> launch(missing, callback))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onClose())
                .setCancelable(false)
                .show();
    }

    private void launch(final List<PermissionItem> missing, final PermissionCallback callback) {
        // Names keep the order of missing, so positions in onResult match that list.
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).permission;
        }
        // A one-element array lets the callback reach the launcher that register returns after the
        // callback is built. Registering without a lifecycle owner needs an explicit unregister,
        // which the callback does first.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request_" + (++requestCount),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    onResult(missing, result, callback);
                });
        launcher[0].launch(names);
    }

    private void onResult(List<PermissionItem> missing, Map<String, Boolean> result, PermissionCallback callback) {
        boolean allGranted = true;
        // For example, asking for CAMERA and RECORD_AUDIO with CAMERA already granted leaves only
        // RECORD_AUDIO in missing, reported at position 0.
        for (int position = 0; position < missing.size(); position++) {
            String permission = missing.get(position).permission;
            // A permission absent from the map counts as refused, since only Boolean.TRUE grants.
            if (Boolean.TRUE.equals(result.get(permission))) {
                callback.onGuarantee(permission, position);
            } else {
                allGranted = false;
                // No rationale to show after a refusal means "don't ask again" was chosen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    callback.onDeny(permission, position);
                } else {
                    callback.onPermanentDenied(permission, position);
                }
            }
        }
        // A single refusal is enough for onClose, which is sent after every per-permission call.
        if (allGranted) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }
}
