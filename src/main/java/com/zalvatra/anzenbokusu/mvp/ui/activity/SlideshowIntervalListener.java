/*
 * Keeps the slideshow interval in step with a SeekBar. Every progress change, whether from the
 * user or from code, updates the label and writes slideshow_interval to prefs. The activity then
 * refreshes its own interval text.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

class SlideshowIntervalListener implements SeekBar.OnSeekBarChangeListener {

    final CommonSettingActivity activity;
    final TextView intervalText;

    SlideshowIntervalListener(CommonSettingActivity commonSettingActivity, TextView textView) {
        activity = commonSettingActivity;
        intervalText = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 becomes 1, so a bar at the far left shows and stores 1, never 0.
        if (progress == 0) {
            progress = 1;
        }

        intervalText.setText(activity.getString(R.string.slideshow_interval_value, progress));
        SafeSharedPrefs.putInt("slideshow_interval", progress);

        activity.updateSlideIntervalText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
