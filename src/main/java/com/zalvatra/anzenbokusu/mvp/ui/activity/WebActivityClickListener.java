/*
 * Forwards clicks on WebActivity's bound views to onViewClicked with the clicked view.
 * DebouncingOnClickListener first drops any repeat tap that arrives before the earlier one has
 * been handled.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebActivityClickListener extends DebouncingOnClickListener {
    final WebActivity_ViewBinding binding;
    final WebActivity activity;

    WebActivityClickListener(WebActivity_ViewBinding webActivity_viewBinding, WebActivity target) {
        binding = webActivity_viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
