/*
 * Wraps the list of LockApp records so it is stored as one JSON object; the list is kept as
 * passed, without copying.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import com.zalvatra.anzenbokusu.db.entity.LockApp;

import java.util.List;

/**
 * The locked apps as one JSON document (preference "lock_apps_xposed").
 */
public class LockAppList {
    private List<LockApp> lockApps;

    public LockAppList(List<LockApp> lockApps) {
        this.lockApps = lockApps;
    }

    public List<LockApp> getLockApps() {
        return lockApps;
    }
}
