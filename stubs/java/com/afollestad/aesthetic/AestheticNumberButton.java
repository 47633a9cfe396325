// Stand-in for the aesthetic number-pad button (not served here): a plain AppCompat button whose
// look comes from the layout; the app only casts it, sets its text and listens for clicks.
package com.afollestad.aesthetic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AestheticNumberButton extends AppCompatButton {

    public AestheticNumberButton(Context context) {
        super(context);
    }

    public AestheticNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AestheticNumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
