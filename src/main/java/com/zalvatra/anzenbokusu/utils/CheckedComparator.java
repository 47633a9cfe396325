/*
 * Passes the arguments in swapped order to Boolean.compare, so true sorts first: checked against
 * unchecked gives -1, and equal flags give 0.
 */
package com.zalvatra.anzenbokusu.utils;

import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;

import java.util.Comparator;

/**
 * Orders checked (locked) apps before the others.
 */
public class CheckedComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo first, AppInfo second) {
        return Boolean.compare(second.isChecked(), first.isChecked());
    }
}
