package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.SafeBoxAdapter;

import unnamed.TargetInjector;

public final class SafeBoxActivity_MembersInjector implements TargetInjector<SafeBoxActivity> {
    /**
     * Writes the field directly, so adapter must not be private.
     */
    public static void injectAdapter(SafeBoxActivity activity, SafeBoxAdapter adapter) {
        activity.adapter = adapter;
    }
}
