// Stand-in for circleprogressbar's CircleProgressBar (com.dinuscxj:circleprogressbar, not served here): a
// view that draws the progress (0..100) as a ring arc from the top, clockwise, shaded from the start
// colour to the end colour, with the percentage in the middle. It reads no XML attributes.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBar extends View {

    /**
     * Fixed in this stub; the library's maximum can be changed with setMax.
     */
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private int progressStartColor = Color.parseColor("#fff2a670");
    private int progressEndColor = Color.parseColor("#fff2a670");

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = dp(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#ffe3e3e5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressStartColor(int progressStartColor) {
        this.progressStartColor = progressStartColor;
        invalidate();
    }

    public void setProgressEndColor(int progressEndColor) {
        this.progressEndColor = progressEndColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float cx = arcRect.centerX();
        float cy = arcRect.centerY();

        SweepGradient shader = new SweepGradient(cx, cy, progressStartColor, progressEndColor);
        // The gradient starts at 3 o'clock; turning it by -90 degrees starts it at the top with the arc.
        Matrix rotate = new Matrix();
        rotate.setRotate(-90, cx, cy);
        shader.setLocalMatrix(rotate);
        progressPaint.setShader(shader);

        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Always a solid arc here; the library's default line style draws progress as evenly
        // spaced ticks.
        canvas.drawArc(arcRect, -90, 360f * progress / MAX, false, progressPaint);

        textPaint.setColor(progressStartColor);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        // Always a plain percentage in the start colour here; the library lets the text format and
        // colour be set separately.
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
