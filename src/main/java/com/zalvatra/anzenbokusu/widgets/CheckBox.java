/*
 * Material-style check box whose box stroke takes the accent color saved in preferences, falling
 * back to the resource accent color, and which can switch state without animating.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatra.anzenbokusucal.R;
import com.rey.material.widget.CompoundButton;

import com.rey.material.drawable.CheckBoxDrawable;
import unnamed.SafeSharedPrefs;

public class CheckBox extends CompoundButton {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.applyStyle(context, attrs, defStyleAttr, defStyleRes);

        // The color is read each time the style is applied, so a changed preference shows on views
        // styled afterwards.
        CheckBoxDrawable drawable = new CheckBoxDrawable.Builder(context, attrs, defStyleAttr, defStyleRes)
                .strokeColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .build();
        drawable.setInEditMode(isInEditMode());
        // Animation is off while the drawable is installed so its starting state appears at once;
        // it is switched back on for later toggles.
        drawable.setAnimEnable(false);
        setButtonDrawable(drawable);
        drawable.setAnimEnable(true);
    }

    public void setCheckedImmediately(boolean checked) {
        // Animation is suppressed only when the button drawable is a CheckBoxDrawable; any other
        // drawable just gets a normal setChecked.
        if (getButtonDrawable() instanceof CheckBoxDrawable) {
            CheckBoxDrawable drawable = (CheckBoxDrawable) getButtonDrawable();
            drawable.setAnimEnable(false);
            setChecked(checked);
            drawable.setAnimEnable(true);
        } else
            setChecked(checked);
    }
}
