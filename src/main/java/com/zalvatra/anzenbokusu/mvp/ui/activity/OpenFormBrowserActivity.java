/*
 * Records open_from_browser as true in SafeSharedPrefs before OpenFormBaseActivity's onCreate
 * runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

import unnamed.SafeSharedPrefs;

public class OpenFormBrowserActivity extends OpenFormBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SafeSharedPrefs.putBoolean("open_from_browser", true);
        super.onCreate(savedInstanceState);
    }

}
