/*
 * RecyclerView whose height can be capped by a layout attribute; with no positive cap it measures
 * exactly as the parent asks.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusucal.R;

/**
 * XML文件设置最大的高度，默认自适应高度
 */
public class MaxHeightRecyclerView extends RecyclerView {
    
    private int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the first attribute in the styleable; when it is absent the current
        // maxHeight, 0 at construction, is kept, and the negative match_parent or wrap_content
        // values also leave no cap.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: with maxHeight 300, content 500 pixels tall is measured at 300, while content
        // 200 tall stays 200.
        super.onMeasure(widthSpec, maxHeight > 0 ? 
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }
}
