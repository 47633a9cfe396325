/*
 * A screen with no UI: onCreate hands off to DialUtils.openDial and then finishes at once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.utils.DialUtils;

/**
 * An entry into the vault for when its launcher icon is hidden (a browser link, the system's
 * manage-space button). It has no UI: it opens the vault and closes.
 */
public class OpenFormBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialUtils.openDial(this);
        // Finishing right after the hand-off means this activity is never left behind on the back
        // stack.
        finish();
    }
}
