/*
 * Forwards each click with its view to SecretCameraSettingActivity.onClick, so a single activity
 * method handles every view bound to this listener; DebouncingOnClickListener drops rapid repeat
 * clicks before doClick runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecretCameraSettingClickListener extends DebouncingOnClickListener {
    final SecretCameraSettingActivity_ViewBinding binding;
    final SecretCameraSettingActivity activity;

    SecretCameraSettingClickListener(SecretCameraSettingActivity_ViewBinding binding, SecretCameraSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
