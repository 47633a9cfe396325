/*
 * Forwards a debounced click from a view bound in FakeIconPremiumSettingActivity to that
 * activity's onViewClicked. ButterKnife's base class ignores taps that arrive inside its window
 * after the previous click.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconPremiumSettingClickListener extends DebouncingOnClickListener {
    final FakeIconPremiumSettingActivity_ViewBinding binding;
    final FakeIconPremiumSettingActivity target;

    FakeIconPremiumSettingClickListener(FakeIconPremiumSettingActivity_ViewBinding fakeIconPremiumSettingActivity_ViewBinding, FakeIconPremiumSettingActivity fakeIconPremiumSettingActivity) {
        this.binding = fakeIconPremiumSettingActivity_ViewBinding;
        this.target = fakeIconPremiumSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // Invoked only when debouncing allows it, so a rapid double tap reaches the activity a
        // single time.
        this.target.onViewClicked(view);
    }
}
