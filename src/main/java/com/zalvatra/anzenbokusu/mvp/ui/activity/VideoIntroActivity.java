/*
 * Shows the intro layout until the first touch or back press. Either one goes through finishIntro,
 * which records "already_showed_video_intro" as true and closes the screen, with window animations
 * suppressed on entry and on exit.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.SafeSharedPrefs;

public class VideoIntroActivity extends BaseActivity {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_video_intro;
    }

    @Override
    public void onBackPressed() {
        finishIntro();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finishIntro();

        // Returning true consumes the event; any touch, not only a tap, ends the intro.
        return true;
    }

    private void finishIntro() {
        SafeSharedPrefs.putBoolean("already_showed_video_intro", true);
        finish();
        overridePendingTransition(0, 0);
    }
}
