/*
 * Calls SelectEncryptFileActivity.onClick with no argument, so the clicked view is not passed on
 * and every view bound to this listener leads to the same action; DebouncingOnClickListener drops
 * rapid repeat clicks first.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectEncryptFileClickListener extends DebouncingOnClickListener {
    final SelectEncryptFileActivity_ViewBinding binding;
    final SelectEncryptFileActivity activity;

    SelectEncryptFileClickListener(SelectEncryptFileActivity_ViewBinding binding, SelectEncryptFileActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
