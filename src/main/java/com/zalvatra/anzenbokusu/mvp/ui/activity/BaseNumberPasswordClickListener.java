/*
 * Hands each click on a view bound for BaseNumberPasswordActivityN to that activity's
 * onViewClicked, but only after ButterKnife's debouncing has dropped taps arriving too soon after
 * the previous one.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseNumberPasswordClickListener extends DebouncingOnClickListener {
    final BaseNumberPasswordActivityN_ViewBinding binding;
    final BaseNumberPasswordActivityN target;

    BaseNumberPasswordClickListener(BaseNumberPasswordActivityN_ViewBinding baseNumberPasswordActivityN_ViewBinding, BaseNumberPasswordActivityN baseNumberPasswordActivityN) {
        this.binding = baseNumberPasswordActivityN_ViewBinding;
        this.target = baseNumberPasswordActivityN;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed along unchanged, so onViewClicked can tell the bound views
        // apart by which one it receives.
        this.target.onViewClicked(view);
    }
}
