/*
 * Forwards each debounced click to FAQActivity.onViewClicked, passing the clicked view so the
 * activity can tell the tapped view apart.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQListener1 extends DebouncingOnClickListener {
    final FAQActivity_ViewBinding binding;
    final FAQActivity target;

    FAQListener1(FAQActivity_ViewBinding binding, FAQActivity faqActivity) {
        this.binding = binding;
        this.target = faqActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
