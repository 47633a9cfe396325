/*
 * Calls FAQActivity.onViewClicked with the clicked view for each click the
 * DebouncingOnClickListener base lets through.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQListener4 extends DebouncingOnClickListener {
    final FAQActivity_ViewBinding binding;
    final FAQActivity target;

    FAQListener4(FAQActivity_ViewBinding binding, FAQActivity faqActivity) {
        this.binding = binding;
        this.target = faqActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
