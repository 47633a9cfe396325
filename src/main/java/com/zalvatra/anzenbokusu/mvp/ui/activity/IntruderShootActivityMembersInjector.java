package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapter;

import unnamed.Presenter;
import unnamed.km;

public final class IntruderShootActivityMembersInjector implements km<IntruderShootActivity> {
    /**
     * Plain field assignment with no check, so a null adapter is stored as given.
     */
    public static void injectAdapter(IntruderShootActivity intruderShootActivity, IntruderShootAdapter intruderShootAdapter) {
        intruderShootActivity.adapter = intruderShootAdapter;
    }

    /**
     * Overwrites any presenter already set; a null argument is stored as is.
     */
    public static void injectPresenter(IntruderShootActivity intruderShootActivity, Presenter presenter) {
        intruderShootActivity.presenter = presenter;
    }
}
