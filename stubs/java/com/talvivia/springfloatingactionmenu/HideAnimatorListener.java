// Stand-in for SpringFloatingActionMenu's fade-out end hook (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): when an item has faded out it stops
// taking clicks.
package com.talvivia.springfloatingactionmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {

    private final FloatingActionMenuItem item;

    HideAnimatorListener(FloatingActionMenuItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        item.setOnClickListener(null);
    }
}
