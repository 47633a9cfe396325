package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.LocalAlbumPresenter;
import unnamed.km;

public final class LocalAlbumActivityMembersInjector implements km<LocalAlbumActivity> {
    /**
     * Plain field assignment with no check, so a null adapter is stored as given.
     */
    public static void injectAdapter(LocalAlbumActivity localAlbumActivity, LocalAlbumAdapter localAlbumAdapter) {
        localAlbumActivity.adapter = localAlbumAdapter;
    }

    /**
     * Overwrites any presenter already set; a null argument is stored as is.
     */
    public static void injectPresenter(LocalAlbumActivity localAlbumActivity, LocalAlbumPresenter localAlbumPresenter) {
        localAlbumActivity.presenter = localAlbumPresenter;
    }
}
