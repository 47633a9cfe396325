/*
 * A plain android.app.Activity, not AppCompat, whose onCreate calls finish right after super, so
 * no layout is ever set.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen with nothing on it that closes as soon as it opens, so starting it only takes the
 * screen below through pause and resume.
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
