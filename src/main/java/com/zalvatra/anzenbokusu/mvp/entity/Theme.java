/*
 * A mutable pair of a resource id and a resource name, each changed through its own setter; a new
 * Theme starts with id 0 and a null name.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

/**
 * A built-in unlock wallpaper: its resource id and resource name.
 */
public class Theme {
    private int resId;
    private String resName;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
