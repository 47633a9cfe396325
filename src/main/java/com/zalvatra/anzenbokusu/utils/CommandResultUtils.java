/*
 * Static helpers for the hidden-app screens. Both wallpaper helpers read a type and a file path
 * from SafeSharedPrefs for their space and hand them to one private method. That method decodes
 * and sets the picture only for type 2; for any other type, the view keeps the background it had.
 * The prompt helper writes its key before showing the dialog, so each key shows the dialog at most
 * once.
 */
package com.zalvatra.anzenbokusu.utils;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.zalvatra.anzenbokusucal.R;

import unnamed.DialogUtils2;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;

/**
 * Helpers of the hidden-app screens: reading the result of a shell command, the root check before
 * hiding, and the wallpaper picked for the hidden-app grid (one for the normal space, one for the
 * black-hole space).
 */
public final class CommandResultUtils {

    private CommandResultUtils() {
    }

    /**
     * True when the command ran and exited with 0 without writing an error.
     */
    public static boolean isSuccess(ShellUtils.CommandResult commandResult) {
        // A zero exit code with text in errorMsg counts as failure, and so does a null result.
        return commandResult != null && commandResult.result == 0
                && (commandResult.errorMsg == null || commandResult.errorMsg.isEmpty());
    }

    /**
     * True, after telling the user, when apps can be hidden neither by root nor as device owner.
     */
    public static boolean checkRootResult(Activity activity) {
        // hasRootPermission only returns the stored result of the last check, so unless the app is
        // device owner this gives true until checkRootPermission has succeeded once.
        if (ShellCommands.hasRootPermission() || DeviceOwnerUtils.isDeviceOwner(activity)) {
            return false;
        }
        DialogUtils2.showToast(activity.getString(R.string.no_root_permission));
        return true;
    }

    /**
     * Shows the black-hole space's grid wallpaper on the background.
     */
    public static void applyDarkBackground(View background) {
        // The decoded bitmap is dropped here; captureFakeBackground returns it to callers that
        // need it.
        captureFakeBackground(background);
    }

    /**
     * Shows the normal space's grid wallpaper on the background.
     */
    public static void applyLightBackground(View background) {
        captureBackground(background);
    }

    /**
     * Shows the black-hole space's grid wallpaper on the background and returns the picture, or
     * null when no picture is set (type 2) or it cannot be read.
     */
    public static Bitmap captureFakeBackground(View background) {
        // The path falls back to the PathUtils path when none was saved; the type falls back to 0,
        // which sets no picture.
        return applyWallpaper(background, SafeSharedPrefs.getInt("app_hide_black_hole_wallpaper_type", 0),
                SafeSharedPrefs.getString("app_hide_black_hole_wallpaper_path", PathUtils.getAppHideBlackHoleWallpaperPath()));
    }

    /**
     * Shows the normal space's grid wallpaper on the background and returns the picture, or null
     * when no picture is set (type 2) or it cannot be read.
     */
    public static Bitmap captureBackground(View background) {
        return applyWallpaper(background, SafeSharedPrefs.getInt("app_hide_wallpaper_type", 0),
                SafeSharedPrefs.getString("app_hide_wallpaper_path", PathUtils.getAppHideWallpaperPath()));
    }

    /**
     * True for a light colour, on which dark text reads best.
     */
    public static boolean isLightColor(int rgb) {
        // Luminance runs from 0 for black to 1 for white, so white counts as light and black does
        // not; mid greys land near the 0.5 cut.
        return ColorUtils.calculateLuminance(rgb) >= 0.5;
    }

    private static Bitmap applyWallpaper(View background, int type, String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // the background is then left unchanged.
        Bitmap bitmap = type == 2 ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            background.setBackground(new BitmapDrawable(background.getResources(), bitmap));
        }
        return bitmap;
    }

    /**
     * Shows, once per key, the explanation of a feature the user has just turned on (for app lock,
     * that it guards the locked apps from now on).
     */
    public static void showPrompt(Activity activity, String title, String key) {
        if (SafeSharedPrefs.getBoolean2(key, false)) {
            return;
        }
        // The key is written before the dialog shows, so the prompt counts as seen however the
        // dialog is dismissed.
        SafeSharedPrefs.putBoolean(key, true);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.app_lock_intruduce)
                .setPositiveButton(R.string.sure, null)
                .show();
    }
}
