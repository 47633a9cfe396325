// Stand-in for leochuan ViewPagerLayoutManager's ScaleLayoutManager (com.leochuan:viewpagerlayoutmanager,
// not served here): a horizontal list whose items shrink towards 0.8 of their size as they move away from
// the centre, with itemSpace pixels between items.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends LinearLayoutManager {

    private static final float MIN_SCALE = 0.8f;

    private final int itemSpace;
    private RecyclerView.ItemDecoration spacing;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (itemSpace != 0 && spacing == null) {
            spacing = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    outRect.set(itemSpace / 2, 0, itemSpace - itemSpace / 2, 0);
                }
            };
            view.addItemDecoration(spacing);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (spacing != null) {
            view.removeItemDecoration(spacing);
            spacing = null;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /**
     * An item centred in the list is full size; one a whole item width or more away is at MIN_SCALE.
     */
    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.min(Math.abs(center - childCenter), width);
            float scale = 1f - (1f - MIN_SCALE) * distance / width;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
