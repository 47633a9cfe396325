package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.Factory;
import unnamed.MembersInjector;

public final class BaseSafeBoxActivity_MembersInjector implements MembersInjector<BaseSafeBoxActivity> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectFactory(BaseSafeBoxActivity instance, Factory factory) {
        instance.factory = factory;
    }
}
