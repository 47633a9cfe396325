// Stand-in for rey5137 material 1.3's widget.RadioButton (not served here): the platform radio
// indicator of the theme as its button drawable; a click only ever checks it.
package com.rey.material.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class RadioButton extends CompoundButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.applyStyle(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
        setButtonDrawable(a.getDrawable(0));
        a.recycle();
    }

    @Override
    public void toggle() {
        // A radio button cannot be unchecked by the user.
        if (!isChecked()) {
            super.toggle();
        }
    }
}
