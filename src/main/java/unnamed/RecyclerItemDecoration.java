/*
 * Reads the theme divider once in the constructor. getItemOffsets reserves the divider's intrinsic
 * height below each item, or its width to the right, and onDraw paints the divider into that gap
 * for every attached child. A missing divider turns both into no-ops.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider under each row of a vertical list, starting a given number of dp from
 * the left so it lines up with the row text after the icon. A horizontal list gets the divider
 * at the right of each item, with no inset.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Passed to obtainStyledAttributes, so index 0 is the theme's listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;
    private final int leftInset;

    public RecyclerItemDecoration(Context context, int orientation, int leftInsetDp) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled right after its one read.
        a.recycle();
        this.orientation = orientation;
        // Converted once; for example, leftInsetDp 72 starts each vertical divider at paddingLeft
        // plus dp2px(72).
        this.leftInset = DimenUtil.dp2px(leftInsetDp);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than VERTICAL is drawn as horizontal.
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts under the child's bottom margin and spans its intrinsic
                // height, matching the offset from getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + leftInset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Every row, the last included, gets space below it for one divider.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
