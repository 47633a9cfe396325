/*
 * Forwards clicks on FAQActivity's bound views to its onViewClicked, and DebouncingOnClickListener
 * drops clicks that follow one another too quickly.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaqClickListener2 extends DebouncingOnClickListener {
    final FAQActivity activity;
    final FAQActivity_ViewBinding binding;

    FaqClickListener2(FAQActivity_ViewBinding faqactivity_ViewBinding, FAQActivity faqactivity) {
        super();
        this.binding = faqactivity_ViewBinding;
        this.activity = faqactivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
