/*
 * Draws a column of labels spread evenly over the view's height and maps each touch's y position
 * back to a slot index. The selected slot, held in choose, links the two parts: the touch handler
 * updates it and calls the listener, and onDraw draws that label bold and fully opaque. Touches
 * are handled in dispatchTouchEvent, which claims every event, so the whole gesture stays with the
 * bar.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside an app list: its letters stand one above the other over the whole height,
 * and touching or sliding over one reports that letter, so the list can jump to it. The letters
 * are "↑", A to Z and "#" unless an array resource gives others.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] DEFAULT_LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = DEFAULT_LETTERS;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.GRAY;
    // The letter under the finger, or -1 when the bar is not touched.
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Takes the letters from a string array resource.
     */
    public void setResArrayId(int resArrayId) {
        // choose is kept, so a touch in progress may point at a slot of the new array.
        letters = getResources().getStringArray(resArrayId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty array leaves nothing to draw and no slots to divide the height into.
        if (letters.length == 0) {
            return;
        }
        int width = getWidth();
        // For example, 28 letters on a 560-pixel view give slots of 20 pixels.
        float singleHeight = (float) getHeight() / letters.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(textColor);
            paint.setFakeBoldText(i == choose);
            paint.setAlpha(i == choose ? 255 : 200);
            // Each letter is centred in its own slot of the height.
            float y = singleHeight * i + singleHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(letters[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Uses the same slot maths as onDraw: y 250 on a 560-pixel view with 28 letters gives
        // 12.5, truncated to 12, which is "L" in the default set. Truncation goes towards zero, so
        // a y up to one slot above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without calling the listener.
                choose = -1;
                invalidate();
                break;
            default:
                // A letter is reported once when the finger reaches it, not again while it stays.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // true keeps the rest of the gesture coming to this view, even while the finger is outside
        // the slots.
        return true;
    }
}
