/*
 * Reacts to BaseSafeBoxActivity's spring floating action menu opening or closing. Opening rotates
 * fabAdd from 0 to 45 degrees over 300 ms and refreshes the content when refreshOnMenuOpen is set;
 * closing turns it back.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.ObjectAnimator;

import com.talvivia.springfloatingactionmenu.OnMenuActionListener;

class BaseSafeBoxAnimationListener implements OnMenuActionListener {
    final BaseSafeBoxActivity activity;

    BaseSafeBoxAnimationListener(BaseSafeBoxActivity baseSafeBoxActivity) {
        this.activity = baseSafeBoxActivity;
    }

    @Override
    public void onMenuOpen() {
        // Explicit start values make each animation begin at 0 or 45 degrees regardless of the
        // button's current rotation.
        ObjectAnimator.ofFloat(this.activity.fabAdd, "rotation", new float[]{0.0f, 45.0f}).setDuration(300).start();
        if (this.activity.refreshOnMenuOpen) {
            this.activity.refreshContent();
        }
    }

    @Override
    public void onMenuClose() {
        ObjectAnimator.ofFloat(this.activity.fabAdd, "rotation", new float[]{45.0f, 0.0f}).setDuration(300).start();
    }
}
