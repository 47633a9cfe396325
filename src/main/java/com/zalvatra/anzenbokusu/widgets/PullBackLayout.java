/*
 * Frame layout that lets the user drag its child downward through a ViewDragHelper and reports
 * capture, drag progress and the outcome of release to a listener. Touch events reach the helper
 * through onInterceptTouchEvent and onTouchEvent, and computeScroll keeps settling animations
 * running frame by frame. On release the child either triggers onClose and stays where it was
 * dropped, or springs back to the top after onOpen.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 可向下拖动子视图的布局，松手时根据位置通知关闭或回弹
 */
public class PullBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private PullBackListener listener;

    public PullBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sensitivity 0.125 multiplies the touch slop by eight, so a drag starts only after a
        // noticeably longer move.
        dragHelper = ViewDragHelper.create(this, 0.125f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the spring-back; posting another invalidate keeps
        // computeScroll running until it finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Any exception from the helper is logged and the event is not intercepted.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            // Returning true claims the gesture so later move and up events keep reaching the
            // helper.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Every child may be captured, with any pointer.
            return true;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // 快速下滑时关闭所需的拖动距离更小
            int restTop = yvel > minFlingVelocity ? getHeight() / 6 : getHeight() / 3;
            // Example: with a height of 1200, a slow release closes once the top is past 400
            // pixels, a fling once it is past 200.
            if (child.getTop() > restTop) {
                if (listener != null) {
                    listener.onClose();
                }
            } else {
                if (listener != null) {
                    listener.onOpen();
                }
                // Settling back to the origin needs the invalidate to start the computeScroll
                // loop.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                // Progress is the top offset over the layout height, e.g. top 300 in a height of
                // 1200 gives 0.25.
                listener.onDrag((float) top / getHeight());
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (listener != null) {
                listener.onCaptured();
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero vertical range lets the helper intercept vertical drags that start over
            // clickable children.
            return getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Zero horizontal range keeps horizontal moves from being intercepted as drags.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamping at 0 stops the child from moving above its starting position.
            return Math.max(0, top);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }
    }

    public interface PullBackListener {
        void onOpen();
        void onClose();
        void onDrag(float progress);
        void onCaptured();
    }

    /**
     * The listener may be null; every callback checks before calling it.
     */
    public void setCallback(PullBackListener callback) {
        this.listener = callback;
    }
}
