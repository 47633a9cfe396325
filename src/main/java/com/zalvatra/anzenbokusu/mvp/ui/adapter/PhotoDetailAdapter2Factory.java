/*
 * Dagger factory returning a freshly constructed PhotoDetailAdapter2 from get() and from the
 * static createAdapter().
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

public final class PhotoDetailAdapter2Factory implements Factory<PhotoDetailAdapter2> {
    @Override
    public PhotoDetailAdapter2 get() {
        return createAdapter();
    }

    public static PhotoDetailAdapter2 createAdapter() {
        return new PhotoDetailAdapter2();
    }
}
