/*
 * Forwards clicks on bound About views to AboutActivity.onViewClicked, passing the clicked view
 * along. DebouncingOnClickListener first drops any repeat click that arrives before the previous
 * one has been handled.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutClickListener extends DebouncingOnClickListener {
    final AboutActivity_ViewBinding binding;
    final AboutActivity activity;

    AboutClickListener(AboutActivity_ViewBinding aboutActivity_viewBinding, AboutActivity target) {
        binding = aboutActivity_viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
