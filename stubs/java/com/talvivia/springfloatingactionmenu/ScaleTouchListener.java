// Stand-in for SpringFloatingActionMenu's press spring (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): while a menu item's button is pressed its
// spring goes to pressedValue (the button grows), on release back to releasedValue; a release counts as a
// click on the item.
package com.talvivia.springfloatingactionmenu;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.Spring;

class ScaleTouchListener implements View.OnTouchListener {

    private final FloatingActionMenuItem item;
    private final Spring spring;
    private final double releasedValue;
    private final double pressedValue;

    ScaleTouchListener(FloatingActionMenuItem item, Spring spring, double releasedValue, double pressedValue) {
        this.item = item;
        this.spring = spring;
        this.releasedValue = releasedValue;
        this.pressedValue = pressedValue;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                spring.setEndValue(pressedValue);
                break;
            case MotionEvent.ACTION_UP:
                spring.setEndValue(releasedValue);
                // the button is not clickable; the item's own listener (set by show) gets the click
                item.callOnClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                spring.setEndValue(releasedValue);
                break;
            default:
                break;
        }
        return true;
    }
}
