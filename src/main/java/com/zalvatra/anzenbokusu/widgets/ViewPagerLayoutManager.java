/*
 * Extends LinearLayoutManager with a PagerSnapHelper and reports page events to a
 * PageChangeListener. The scroll overrides record the last scroll delta, and the detach callback
 * uses its sign to tell which way a page left. When scrolling stops, the snapped view's position
 * is reported as selected, with a flag for the last page. All of this is wired in
 * onAttachedToWindow, so nothing is reported before the manager is attached to a RecyclerView.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PageChangeListener;

/**
 * Lays a RecyclerView out as pages: each item fills the list, a swipe snaps to the next item, and
 * the listener hears which page came and which went.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;
    private RecyclerView recyclerView;
    // The sign of the last scroll: positive towards the next page.
    private int lastDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is false, so positive deltas move towards higher positions.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps to the page without scrolling through the pages between.
     */
    public void selectPage(int position) {
        // The listener hears the page at once instead of when a scroll settles; the last-page flag
        // is true when the position is itemCount - 1, for example 9 of 10.
        scrollToPosition(position);
        if (listener != null) {
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // A child count of 1 means the first page has just been laid out; it is reported
                // again whenever the count comes back to 1.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // A delta of 0 counts as forward, so a page dropped without any scroll is
                    // reported as released forwards.
                    listener.onPageRelease(lastDelta >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        // A set recyclerView shows that onAttachedToWindow has run and the snap helper is
        // attached.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            // findSnapView returns null when no child is laid out, for example with an empty
            // adapter.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the latest call's delta is kept, so its sign is what onPageRelease reports.
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
