package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.widget.CompoundButton;

import com.zalvatra.anzenbokusu.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NightModeEvent;
import unnamed.SwitchItem;
import unnamed.SwitchListener;

class NightModeSwitchListener implements SwitchListener {
    final SafeBoxActivity activity;

    NightModeSwitchListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchItem item, CompoundButton buttonView, boolean isChecked) {

        PreferenceHelper.putBoolean("night_mode", isChecked);

        EventBus.getDefault().post(
                new NightModeEvent(isChecked));

    }
}
