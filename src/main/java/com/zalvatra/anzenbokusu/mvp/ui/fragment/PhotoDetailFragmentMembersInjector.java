package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.LazyRef;
import unnamed.MemberInjection;
import unnamed.PhotoDetailPresenter;

public final class PhotoDetailFragmentMembersInjector implements MemberInjection<PhotoDetailFragment> {

    /**
     * Stores the LazyRef wrapper itself, not a resolved presenter.
     */
    public static void injectPresenter(PhotoDetailFragment instance, LazyRef<PhotoDetailPresenter> presenter) {
        instance.presenter = presenter;
    }
}
