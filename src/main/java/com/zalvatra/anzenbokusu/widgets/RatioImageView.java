/*
 * Image view that, once given a width-to-height ratio, sets its height from the measured width;
 * without a ratio it measures through the superclass.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 根据传入的比例显示合适大小图片，宽度为0时高度取测量规格中的高度
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * Values of 0 or below in either ratio field mean no ratio is in effect.
     */
    private int ratioWidth = -1;
    private int ratioHeight = -1;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No relayout is requested here, so the new ratio is applied on the next measure pass.
     */
    public void setRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            // The width spec is passed as the height spec as well, so the height is bounded just
            // like the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a ratio of 4:3 with width 400 gives 400 / 1.333, so 300.
        if (width > 0)
            height = (int)(width / ((float)ratioWidth / ratioHeight));
        setMeasuredDimension(width, height);
    }
}
