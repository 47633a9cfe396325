package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import unnamed.MemberInjection;

public final class PhotoDetailAdapter2MembersInjector implements MemberInjection<PhotoDetailAdapter2> {

    /**
     * Writes the field directly, so mContext must stay visible to this package.
     */
    public static void injectMContext(PhotoDetailAdapter2 instance, Activity mContext) {
        instance.mContext = mContext;
    }
}
