/*
 * Routes debounced clicks to FAQActivity.onViewClicked with the clicked view; repeat taps arriving
 * too quickly never reach the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQListener3 extends DebouncingOnClickListener {
    final FAQActivity_ViewBinding binding;
    final FAQActivity target;

    FAQListener3(FAQActivity_ViewBinding binding, FAQActivity faqActivity) {
        this.binding = binding;
        this.target = faqActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
