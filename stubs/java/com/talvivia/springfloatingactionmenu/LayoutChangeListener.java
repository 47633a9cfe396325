// Stand-in for SpringFloatingActionMenu's first-layout hook (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): once the item is laid out it sets up
// the button's press spring and lets the item and its parent draw the grown button past their bounds.
package com.talvivia.springfloatingactionmenu;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FloatingActionMenuItem item;

    LayoutChangeListener(FloatingActionMenuItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        item.initSpring();
        if (item.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) item.getParent();
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }
        item.setClipChildren(false);
        item.setClipToPadding(false);
    }
}
