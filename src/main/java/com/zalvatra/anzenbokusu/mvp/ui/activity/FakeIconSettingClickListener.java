/*
 * Passes a debounced click on a bound FakeIconSettingActivity view to the activity's
 * onViewClicked. The base class discards taps that come too soon after an earlier one.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconSettingClickListener extends DebouncingOnClickListener {
    final FakeIconSettingActivity_ViewBinding binding;
    final FakeIconSettingActivity target;

    FakeIconSettingClickListener(FakeIconSettingActivity_ViewBinding fakeIconSettingActivity_ViewBinding, FakeIconSettingActivity fakeIconSettingActivity) {
        this.binding = fakeIconSettingActivity_ViewBinding;
        this.target = fakeIconSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is handed over as is, letting the activity's single handler tell the
        // sources apart.
        this.target.onViewClicked(view);
    }
}
