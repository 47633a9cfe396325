/*
 * Sends a debounced click to ForgetPasswordActivity.onViewClicked, which takes no arguments, so
 * every view bound to this listener triggers the same action.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener extends DebouncingOnClickListener {

    final ForgetPasswordActivity_ViewBinding binding;

    final ForgetPasswordActivity activity;

    ForgetPasswordClickListener(ForgetPasswordActivity_ViewBinding binding, ForgetPasswordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
