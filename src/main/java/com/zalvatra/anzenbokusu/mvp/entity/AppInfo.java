/*
 * Holds one installed app for a selectable list. Name, package, filing letter and ApplicationInfo
 * are fixed at construction; the checked flag and the icon are the only parts that change
 * afterwards. The icon stays null until setAppDrawable is called, so code that shows it has to
 * handle null.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app as the pick lists show it: its label, package, the letter it is filed under,
 * whether the user ticked it, and its icon once loaded.
 */
public class AppInfo {
    private final String appName;
    private final String packageName;
    private final String rankLetter;
    private final ApplicationInfo applicationInfo;
    /**
     * False until setChecked is called; it records the selection for this entry only.
     */
    private boolean checked;
    private Drawable appDrawable;

    public AppInfo(String appName, String packageName, String rankLetter, ApplicationInfo applicationInfo) {
        this.appName = appName;
        this.packageName = packageName;
        this.rankLetter = rankLetter;
        this.applicationInfo = applicationInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRankLetter() {
        return rankLetter;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The loaded icon, or null until it has been loaded.
     */
    public Drawable getAppDrawable() {
        return appDrawable;
    }

    public void setAppDrawable(Drawable appDrawable) {
        this.appDrawable = appDrawable;
    }

    @Override
    public String toString() {
        // Leaves out the ApplicationInfo and the icon, so a log line shows only the text fields
        // and the checked state.
        return "AppInfo{appName='" + appName + "', packageName='" + packageName + "', rankLetter='"
                + rankLetter + "', checked=" + checked + "}";
    }
}
