package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.AboutPresenter;
import unnamed.MembersInjector;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {

    public static void injectRecommendAdapter(AboutActivity aboutActivity, AppRecommendAdapter appRecommendAdapter) {
        aboutActivity.recommendAdapter = appRecommendAdapter;
    }

    public static void injectPresenter(AboutActivity aboutActivity, AboutPresenter aboutPresenter) {
        aboutActivity.presenter = aboutPresenter;
    }
}
