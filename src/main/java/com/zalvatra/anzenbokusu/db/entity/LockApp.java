/*
 * Holds a package name and an app name, set only through the constructors because the class has no
 * setters. toString prints both fields.
 */
package com.zalvatra.anzenbokusu.db.entity;

/**
 * An app the user locked: AppProcService asks for the password whenever it comes to the
 * foreground. Kept by DbManager.
 */
public class LockApp {
    private String packageName;
    private String appName;

    /**
     * Leaves both fields null, and with no setters such an instance stays empty.
     */
    public LockApp() {
    }

    public LockApp(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "LockApp{packageName='" + packageName + "', appName='" + appName + "'}";
    }
}
