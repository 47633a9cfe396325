/*
 * Pairs a version code with its name. There are no setters, and the empty constructor leaves code
 * 0 and name null, which suits a JSON library that fills the fields after creating the object.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

/**
 * A released version of the app: its version code and the name shown to users.
 */
public class Version {
    private int versionCode;
    private String versionName;

    public Version() {
    }

    public Version(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
