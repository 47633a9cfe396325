/*
 * Forwards a debounced click to ChangeDeviceActivity.onClick, where DebouncingOnClickListener
 * drops rapid repeat clicks before they reach doClick.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeDeviceClickListener extends DebouncingOnClickListener {

    final ChangeDeviceActivity_ViewBinding binding;

    final ChangeDeviceActivity activity;
    ChangeDeviceClickListener(ChangeDeviceActivity_ViewBinding binding, ChangeDeviceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is not passed on, so every view bound to this listener triggers the same
        // action.
        activity.onClick();
    }
}
