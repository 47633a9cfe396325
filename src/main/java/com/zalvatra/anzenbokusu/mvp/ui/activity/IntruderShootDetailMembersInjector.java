package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.Presenter;
import unnamed.km;

public final class IntruderShootDetailMembersInjector implements km<IntruderShootDetailActivity> {
    /**
     * Direct field assignment; a null presenter is stored as given.
     */
    public static void injectPresenter(IntruderShootDetailActivity intruderShootDetailActivity, Presenter presenter) {
        intruderShootDetailActivity.presenter = presenter;
    }
}
