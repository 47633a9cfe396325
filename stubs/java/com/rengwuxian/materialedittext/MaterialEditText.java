// Stand-in for materialedittext 2.x's MaterialEditText (not served here): an EditText whose
// underline takes the primary colour while focused and which draws its hint as a small floating
// label above the text once there is text. Only the members the app calls.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int labelSpace;
    private int floatingLabelTextColor;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        labelSpace = (int) (labelPaint.getTextSize() * 1.5f);
        floatingLabelTextColor = getCurrentHintTextColor();
        setPadding(getPaddingLeft(), getPaddingTop() + labelSpace, getPaddingRight(), getPaddingBottom());
    }

    /** Colour of the underline while the field has focus. */
    public void setPrimaryColor(int color) {
        ColorStateList current = getBackgroundTintList();
        int normal = current != null ? current.getDefaultColor() : getCurrentHintTextColor();
        setBackgroundTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_focused}, new int[0]},
                new int[]{color, normal}));
    }

    public void setFloatingLabelTextColor(int color) {
        floatingLabelTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence hint = getHint();
        if (!TextUtils.isEmpty(hint) && getText() != null && getText().length() > 0) {
            labelPaint.setColor(floatingLabelTextColor);
            float y = getScrollY() + getPaddingTop() - labelSpace + labelPaint.getTextSize();
            canvas.drawText(hint.toString(), getScrollX() + getPaddingLeft(), y, labelPaint);
        }
    }
}
