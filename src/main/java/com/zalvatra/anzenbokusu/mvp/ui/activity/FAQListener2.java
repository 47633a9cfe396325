/*
 * Hands clicks that survive the debounce filter to FAQActivity.onViewClicked together with the
 * view that was tapped.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQListener2 extends DebouncingOnClickListener {
    final FAQActivity_ViewBinding binding;
    final FAQActivity target;

    FAQListener2(FAQActivity_ViewBinding binding, FAQActivity faqActivity) {
        this.binding = binding;
        this.target = faqActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
