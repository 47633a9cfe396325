/*
 * Forwards clicks on a bound view to MockSpaceActivity.onViewClicked; the Butter Knife debouncing
 * base class drops repeat clicks that arrive too soon after one it passed on.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MockSpaceClickListener extends DebouncingOnClickListener {

    final MockSpaceActivity_ViewBinding binding;
    final MockSpaceActivity activity;

    MockSpaceClickListener(MockSpaceActivity_ViewBinding mockSpaceActivity_ViewBinding, MockSpaceActivity mockSpaceActivity) {
        this.binding = mockSpaceActivity_ViewBinding;
        this.activity = mockSpaceActivity;
    }

    /**
     * Called only for clicks the debouncing base lets through.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
