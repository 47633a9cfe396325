/*
 * Binds the pager and pull-back layout of BasePhotoDetailActivity from the layout and throws if
 * either id is missing or has the wrong type. unbind nulls target first, so it works once and a
 * second call throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import butterknife.Unbinder;

import com.zalvatra.anzenbokusucal.R;

public class BasePhotoDetailActivity_ViewBinding implements Unbinder {

    private com.zalvatra.anzenbokusu.mvp.ui.activity.BasePhotoDetailActivity target;

    public BasePhotoDetailActivity_ViewBinding(com.zalvatra.anzenbokusu.mvp.ui.activity.BasePhotoDetailActivity target, android.view.View source) {
        this.target = target;

        target.mViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", com.zalvatra.anzenbokusu.widgets.PhotoViewPager.class);
        target.mPullBackLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pull_back_layout, "field 'mPullBackLayout'", com.zalvatra.anzenbokusu.widgets.PullBackLayout.class);
    }

    @Override
    public void unbind() {
        com.zalvatra.anzenbokusu.mvp.ui.activity.BasePhotoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewpager = null;
        target.mPullBackLayout = null;
    }
}
