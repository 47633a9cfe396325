/*
 * Carries one recommended app as read from the Bmob backend. Most fields only have getters, but
 * appName, packageName, description and iconId have setters, so an entry can also be filled in
 * locally. The fields without setters then keep their defaults: null strings, 0 and false.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import cn.bmob.v3.BmobObject;

/**
 * A recommended app, as the backend's AppRecommend table holds it: name, package, size in MB,
 * description, icon (a URL, or a drawable id for a built-in entry), download address, and
 * whether it is opened in Google Play.
 */
public class AppRecommend extends BmobObject {
    private String appName;
    private String packageName;
    /**
     * Kept as text, not as a number, so it is shown as stored.
     */
    private String downloadSize;
    private String description;
    private String iconUrl;
    /**
     * A primitive int, so an entry that never had it set reads 0.
     */
    private int iconId;
    private String downloadUrl;
    /**
     * False unless the stored row sets it.
     */
    private boolean openWithGooglePlay;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isOpenWithGooglePlay() {
        return openWithGooglePlay;
    }

    @Override
    public String toString() {
        return "AppRecommend{appName='" + appName + "', packageName='" + packageName
                + "', downloadUrl='" + downloadUrl + "', openWithGooglePlay=" + openWithGooglePlay + "}";
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
