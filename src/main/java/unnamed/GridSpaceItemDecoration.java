/*
 * Sets each cell's offsets from its adapter position. The column decides how the gap splits
 * between left and right, and every row after the first gets the full gap on top.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given pixels between the cells of a grid with spanCount columns, none at the
 * outer edges. Every cell of a row gives up the same width.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public GridSpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), such as a view being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Column c takes c/n of a gap on its left and the rest of its share on the right, so all
        // cells keep the same width.
        outRect.left = column * space / spanCount;
        // With space 12 and 3 columns, column 0 gets 0 left and 8 right, column 1 gets 4 and 4,
        // and column 2 gets 8 and 0, so each cell gives up 8.
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
