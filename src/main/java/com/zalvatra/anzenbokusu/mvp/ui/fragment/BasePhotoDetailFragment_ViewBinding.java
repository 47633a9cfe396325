/*
 * Finds the required photo_view in the given root and assigns it to the fragment's mPhotoView;
 * unbind later clears that reference.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatra.anzenbokusucal.R;

public class BasePhotoDetailFragment_ViewBinding implements Unbinder {
    private BasePhotoDetailFragment target;

    public BasePhotoDetailFragment_ViewBinding(BasePhotoDetailFragment target, View source) {
        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        BasePhotoDetailFragment target = this.target;
        // Because the first call nulls target, any second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
    }
}
