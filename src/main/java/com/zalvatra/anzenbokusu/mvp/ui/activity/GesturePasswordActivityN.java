/*
 * Adds nothing to BaseGesturePasswordActivityN beyond forwarding onCreate to it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

public class GesturePasswordActivityN extends BaseGesturePasswordActivityN {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
