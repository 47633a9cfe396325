/*
 * Wraps a list of LockAppMap entries as one JSON object; it has no getter, so the list is read
 * only through reflection.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import java.util.List;

/**
 * The Xposed side's working copy of the locked apps (preference "lock_apps_xposed_temp").
 */
public class LockAppTemps {
    private List<LockAppMap> lockAppMaps;

    public LockAppTemps(List<LockAppMap> lockAppMaps) {
        this.lockAppMaps = lockAppMaps;
    }
}
