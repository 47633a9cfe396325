package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatra.anzenbokusucal.R;
import com.rey.material.widget.CompoundButton;

import unnamed.Kkkkkkkkkkkkkkkkkkkkk;
import unnamed.SafeSharedPrefs;

public class CheckBox extends CompoundButton {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context, attrs, defStyleAttr, defStyleRes);

        // The check color comes from the saved accent_color preference, falling back to
        // colorAccent.
        Kkkkkkkkkkkkkkkkkkkkk drawable = new Kkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context, attrs, defStyleAttr, defStyleRes)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwww(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        drawable.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(isInEditMode());
        // The same call with false, then true, brackets setButtonDrawable, as it brackets
        // setChecked below.
        drawable.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(false);
        setButtonDrawable(drawable);
        drawable.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(true);
    }

    /**
     * For the custom drawable, setChecked runs between the false and true calls; any other
     * drawable gets a plain setChecked.
     */
    public void setCheckedImmediately(boolean checked) {
        if (getButtonDrawable() instanceof Kkkkkkkkkkkkkkkkkkkkk) {
            Kkkkkkkkkkkkkkkkkkkkk drawable = (Kkkkkkkkkkkkkkkkkkkkk) getButtonDrawable();
            drawable.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(false);
            setChecked(checked);
            drawable.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(true);
        } else
            setChecked(checked);
    }
}
