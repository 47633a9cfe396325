package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2;

import unnamed.Injector;

public final class PhotoDetailActivity2MembersInjector implements Injector<PhotoDetailActivity2> {

    public static void injectAdapter(PhotoDetailActivity2 photoDetailActivity, PhotoDetailAdapter2 photoDetailAdapter) {
        photoDetailActivity.adapter = photoDetailAdapter;
    }
}
