/*
 * Passes a debounced click on to FAQActivity.onViewClicked with the tapped view, so the activity
 * can tell its buttons apart by that view.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQClickListener extends DebouncingOnClickListener {

    final FAQActivity_ViewBinding binding;

    final FAQActivity activity;

    FAQClickListener(FAQActivity_ViewBinding binding, FAQActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
