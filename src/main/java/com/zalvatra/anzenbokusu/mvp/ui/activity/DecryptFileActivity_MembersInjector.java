package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

import unnamed.MembersInjector;

public final class DecryptFileActivity_MembersInjector implements MembersInjector<DecryptFileActivity> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectAdapter(DecryptFileActivity instance, DecryptFileAdapter adapter) {
        instance.adapter = adapter;
    }
}
