/*
 * Forwards a debounced click from a FakeIconSettingsActivity view to that activity's
 * onViewClicked. The base class suppresses taps that closely follow an earlier click.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconSettingsClickListener4 extends DebouncingOnClickListener {
    final FakeIconSettingsActivity_ViewBinding binding;
    final FakeIconSettingsActivity target;

    FakeIconSettingsClickListener4(FakeIconSettingsActivity_ViewBinding fakeIconSettingsActivity_ViewBinding, FakeIconSettingsActivity fakeIconSettingsActivity) {
        this.binding = fakeIconSettingsActivity_ViewBinding;
        this.target = fakeIconSettingsActivity;
    }

    @Override
    public void doClick(View view) {
        // The exact view is handed to the activity, so a single handler can serve several bound
        // views.
        this.target.onViewClicked(view);
    }
}
