// Stand-in for SpringFloatingActionMenu's fade-in end hook (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): when an item has faded in it starts
// taking clicks.
package com.talvivia.springfloatingactionmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    private final FloatingActionMenuItem item;

    ShowAnimatorListener(FloatingActionMenuItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        item.setOnClickListener(item.config.getOnClickListener());
    }
}
