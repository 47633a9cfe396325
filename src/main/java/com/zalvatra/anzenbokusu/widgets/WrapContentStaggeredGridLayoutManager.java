/*
 * The one override wraps the parent's layout pass in a try that catches IndexOutOfBoundsException
 * alone. Every other exception thrown during layout still propagates to RecyclerView unchanged.
 */
package com.zalvatra.anzenbokusu.widgets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.Logger;

/**
 * A staggered grid layout manager that survives a layout pass run while its adapter's data
 * changes under it: RecyclerView then throws IndexOutOfBoundsException ("Inconsistency
 * detected"), which is logged here instead of ending the app; the next pass lays the list out
 * again.
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * orientation takes StaggeredGridLayoutManager.VERTICAL or HORIZONTAL, and spanCount counts
     * the columns or rows across that orientation.
     */
    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(e.toString());
        }
    }
}
