package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import unnamed.FakeIconChangedEvent;

/**
 * desc: 保险箱“MockSpace”模式界面
 */
public class MockSpaceBlackHoleActivity extends SafeBoxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already runs in black-hole mode.
        isPremium = true;
        super.onCreate(savedInstanceState);
        // Opened as the premium fake icon's trial: the vault opened from it, so the icon goes on.
        if (getIntent().getBooleanExtra("extra_open_fake_icon_premium", false)) {
            EventBus.getDefault().post(new FakeIconChangedEvent());
        }
    }
}
