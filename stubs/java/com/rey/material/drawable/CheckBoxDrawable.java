// Stand-in for rey5137 material 1.3's drawable.CheckBoxDrawable (not served here): a check box
// that follows the checked state, an outlined box when unchecked and a filled box with a tick when
// checked, in the stroke colour. It does not animate, so setAnimEnable only records the flag.
package com.rey.material.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CheckBoxDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final RectF boxRect = new RectF();
    private final int width;
    private final int height;
    private final float boxSize;
    private final float strokeSize;
    private final float cornerRadius;
    private final int strokeColor;
    private final int tickColor;
    private boolean checked;
    private boolean inEditMode;
    private boolean animEnable = true;

    private CheckBoxDrawable(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        width = (int) (32 * density);
        height = (int) (32 * density);
        boxSize = 18 * density;
        strokeSize = 2 * density;
        cornerRadius = 2 * density;
        strokeColor = builder.strokeColor;
        tickColor = Color.WHITE;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowChecked = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                nowChecked = true;
                break;
            }
        }
        if (nowChecked != checked) {
            checked = nowChecked;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float half = boxSize / 2f;
        boxRect.set(cx - half, cy - half, cx + half, cy + half);
        paint.setColor(strokeColor);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, paint);
            tickPath.rewind();
            tickPath.moveTo(boxRect.left + boxSize * 0.2f, boxRect.top + boxSize * 0.5f);
            tickPath.lineTo(boxRect.left + boxSize * 0.42f, boxRect.top + boxSize * 0.72f);
            tickPath.lineTo(boxRect.left + boxSize * 0.8f, boxRect.top + boxSize * 0.3f);
            paint.setColor(tickColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            canvas.drawPath(tickPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            boxRect.inset(strokeSize / 2f, strokeSize / 2f);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context context;
        private int strokeColor = Color.BLACK;

        /** The attributes are not read; the app sets the stroke colour itself. */
        public Builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            this.context = context;
        }

        public Builder strokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public CheckBoxDrawable build() {
            return new CheckBoxDrawable(this);
        }
    }
}
