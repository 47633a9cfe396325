/*
 * Forwards debounced clicks to FakeIconSettingsActivity.onViewClicked, passing the clicked view so
 * the activity can tell which view fired.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconSettingsListener extends DebouncingOnClickListener {
    final FakeIconSettingsActivity_ViewBinding binding;
    final FakeIconSettingsActivity target;

    /**
     * A null activity would make the first click throw NullPointerException.
     */
    FakeIconSettingsListener(FakeIconSettingsActivity_ViewBinding binding, FakeIconSettingsActivity fakeIconSettingsActivity) {
        this.binding = binding;
        this.target = fakeIconSettingsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
