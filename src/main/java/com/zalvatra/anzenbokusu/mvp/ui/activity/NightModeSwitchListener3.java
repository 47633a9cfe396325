/*
 * Saves the night mode switch state and broadcasts it as a NightModeEvent on the default EventBus.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.widget.CompoundButton;

import unnamed.SafeSharedPrefs;

import org.greenrobot.eventbus.EventBus;

import unnamed.NightModeEvent;

class NightModeSwitchListener3 implements CompoundButton.OnCheckedChangeListener {
    final SafeBoxActivity activity;

    NightModeSwitchListener3(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored before posting, so a subscriber that reads night_mode during
        // delivery gets the new state.
        SafeSharedPrefs.putBoolean("night_mode", isChecked);
        EventBus.getDefault().post(
                new NightModeEvent(isChecked));
    }
}
