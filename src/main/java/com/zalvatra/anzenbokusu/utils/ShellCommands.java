/*
 * Builds the shell command prefixes for hiding and showing apps and keeps the result of the last
 * root check. The mode chosen from the SDK level is stored on each HideApp and later used to pick
 * the command that shows the app again, so hiding and showing stay paired: mode 1 uses pm disable
 * and pm enable, and mode 2 uses pm hide and pm unhide.
 */
package com.zalvatra.anzenbokusu.utils;

import android.os.Build;

/**
 * The package manager commands that hide and show apps through a root shell, and whether that
 * shell answers. Android 5.0 and later hide an app ("pm hide", mode 2); older versions disable it
 * ("pm disable", mode 1). The package name is appended to a prefix.
 */
public final class ShellCommands {

    public static final int MODE_DISABLE = 1;
    public static final int MODE_HIDE = 2;

    // The result of the last root check; false until a check has succeeded.
    private static volatile boolean rootPermission;

    private ShellCommands() {
    }

    /**
     * The result of the last root check, without asking the shell again.
     */
    public static boolean hasRootPermission() {
        return rootPermission;
    }

    /**
     * Asks the root shell to run a command and remembers whether it did. The system may show its
     * root prompt, so this blocks until the user answers.
     */
    public static boolean checkRootPermission() {
        rootPermission = ShellUtils.isRoot();
        return rootPermission;
    }

    /**
     * How apps are hidden on this system, as stored in HideApp.mode.
     */
    public static int getHideMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? MODE_HIDE : MODE_DISABLE;
    }

    public static String getHidePrefix() {
        // On SDK 21 or later this gives "pm hide "; the caller appends the package name.
        return getHideMode() == MODE_HIDE ? "pm hide " : "pm disable ";
    }

    /**
     * The command that shows again an app hidden in the given mode.
     */
    public static String getUnhidePrefix(int mode) {
        // Any mode other than 1, including 0 or an unknown value, gets pm unhide.
        return mode == MODE_DISABLE ? "pm enable " : "pm unhide ";
    }

    /**
     * The commands that bring back an app whose mode is not known: 0 enables it, 1 unhides it.
     */
    public static String getCommand(int index) {
        // Any index other than 0 gives pm unhide.
        return index == 0 ? getUnhidePrefix(MODE_DISABLE) : getUnhidePrefix(MODE_HIDE);
    }
}
