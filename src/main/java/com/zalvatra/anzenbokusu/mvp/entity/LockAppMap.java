/*
 * Holds an app name, package and locked flag, set once at construction. With private fields and no
 * getters, it is read back only through reflection, as a JSON library does.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

/**
 * A locked app with its current state (true: locked) in the Xposed side's working copy.
 */
public class LockAppMap {
    private String appName;
    private String packageName;
    private boolean locked;

    public LockAppMap(String appName, String packageName, boolean locked) {
        this.appName = appName;
        this.packageName = packageName;
        this.locked = locked;
    }
}
