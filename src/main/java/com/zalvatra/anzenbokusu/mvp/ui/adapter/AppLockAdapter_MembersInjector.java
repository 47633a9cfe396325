/*
 * Static setters only, with no providers and no injectMembers. The caller must obtain the
 * presenter and the activity and call each setter itself, and neither setter checks for null.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import unnamed.AppLockSubPresenter;

/**
 * Writes the adapter's presenter and activity fields directly, so they must stay visible in this
 * package.
 */
public final class AppLockAdapter_MembersInjector {

    public static void injectPresenter(AppLockAdapter instance, AppLockSubPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectActivity(AppLockAdapter instance, Activity activity) {
        instance.mActivity = activity;
    }
}
