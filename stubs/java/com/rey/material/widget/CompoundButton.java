// Stand-in for rey5137 material 1.3's widget.CompoundButton (not served here): a platform
// CompoundButton whose constructors call the applyStyle hook, where subclasses set their button
// drawable. No ripple or theme manager.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CompoundButton extends android.widget.CompoundButton {

    public CompoundButton(Context context) {
        this(context, null);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        applyStyle(context, attrs, defStyleAttr, 0);
    }

    /** Styles the button from its attributes; subclasses add their button drawable here. */
    protected void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }
}
