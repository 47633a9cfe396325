/*
 * Maps seek-bar progress to a sensitivity value, stores it under ROCK_CLOSE_APP_SENSI and posts a
 * SensiChangedEvent so subscribers can pick up the new value.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.widget.SeekBar;

import unnamed.SafeSharedPrefs;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.SensiChangedEvent;

class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CommonSettingActivity activity;

    SensitivitySeekBarListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is not checked, so programmatic progress changes also store and post.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度取反作为灵敏度，最小为 12
        int sensi = 30 - progress;
        Logger.debug("sensi: " + sensi);
        // Progress 10 gives 20; progress 25 gives 5, raised to 12, so any progress above 18 stores
        // 12.
        SafeSharedPrefs.putInt("ROCK_CLOSE_APP_SENSI",
                sensi < 12 ? 12 : sensi);
        EventBus.getDefault().post(new SensiChangedEvent());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
