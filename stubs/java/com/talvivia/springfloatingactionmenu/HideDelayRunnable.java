// Stand-in for SpringFloatingActionMenu's delayed pop-in (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): run 200 ms after animateIn, it sends the
// item's button spring to 1 so the button grows from nothing to full size.
package com.talvivia.springfloatingactionmenu;

import com.facebook.rebound.Spring;

class HideDelayRunnable implements Runnable {

    private final Spring spring;

    HideDelayRunnable(FloatingActionMenuItem item, Spring spring) {
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.setEndValue(1);
    }
}
