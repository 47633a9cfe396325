package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.AppRecommendPresenter;
import unnamed.Injector;

public final class AppRecommendActivity_MembersInjector implements Injector<AppRecommendActivity> {
    /**
     * Assigns straight into the activity's fields, so those fields cannot be private. A null
     * argument is stored as is.
     */
    public static void injectAdapter(AppRecommendActivity appRecommendActivity, AppRecommendAdapter adapter) {
        appRecommendActivity.adapter = adapter;
    }

    public static void injectPresenter(AppRecommendActivity appRecommendActivity, AppRecommendPresenter presenter) {
        appRecommendActivity.presenter = presenter;
    }
}
