/*
 * Only onLayoutChildren is changed. The parent's layout runs inside a try that catches
 * IndexOutOfBoundsException and nothing else, so any other exception still reaches the caller.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

/**
 * A grid layout manager that survives a layout pass run while its adapter's data changes under
 * it: RecyclerView then throws IndexOutOfBoundsException ("Inconsistency detected"), which is
 * logged here instead of ending the app; the next pass lays the list out again.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    /**
     * This GridLayoutManager constructor lays items out vertically, so spanCount is the number of
     * columns.
     */
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the exception's text is logged, not its stack trace.
            Logger.logError(e.toString());
        }
    }
}
