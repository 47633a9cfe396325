/*
 * Wraps both of ViewPager's touch entry points in the same catch. A rejected event returns false,
 * so it counts as neither intercepted nor handled, and the gesture goes on.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo viewer. A zoomable photo inside can hand it a multi-touch event whose
 * pointer index no longer exists, which ViewPager answers with IllegalArgumentException; such an
 * event is dropped instead.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the touch stream with the child instead of the pager taking it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false reports this event as not handled rather than ending the app with the
            // exception.
            return false;
        }
    }
}
