package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

/**
 * desc: 保险箱“MockSpace”模式界面
 */
public class MockSpaceBlackHoleActivity extends SafeBoxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already runs in black-hole mode.
        isPremium = true;
        super.onCreate(savedInstanceState);
    }
}
