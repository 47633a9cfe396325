/*
 * ScrollView that caps its own height at half the display height by replacing the parent's height
 * spec with an AT_MOST spec during measurement.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义限制高度的ScrollView，最高高度限制在屏幕高的一半
 */
public class AutoScrollView extends ScrollView {

    private Context context;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeContext(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeContext(context);
    }

    private void storeContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecHeight = heightMeasureSpec;
        // If reading the display metrics fails, the parent's original height spec is used instead.
        try {
            // Example: on a display 1920 pixels high, maxLen is 960, so the view is at most 960
            // pixels tall even if the parent offered more or demanded an exact size.
            int maxLen = context.getResources().getDisplayMetrics().heightPixels / 2;
            measureSpecHeight = MeasureSpec.makeMeasureSpec(maxLen, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, measureSpecHeight);
    }
}
