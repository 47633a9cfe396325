/*
 * The state lives in the active flag and the start and end positions: select fixes start, moves
 * push end after the finger, and a lift or cancel clears only the flag. setTouchListener must be
 * called before select, which calls the listener at once.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Selection by dragging over a list. select(position) starts it at an item (on a long press);
 * while the finger moves, the items between that item and the one under the finger are reported
 * to the touch listener, and the list scrolls when the finger comes near its top or bottom edge.
 * Lifting the finger ends it.
 */
public class SelectionHelper implements RecyclerView.OnItemTouchListener {

    // The list scrolls at most this many dp each move near an edge.
    private int maxScroll = 16;
    private TouchSelectListener touchListener;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;

    /**
     * Sets the scroll step in dp, which is turned into pixels on every move.
     */
    public SelectionHelper setMaxCount(int maxScrollDp) {
        this.maxScroll = maxScrollDp;
        return this;
    }

    public SelectionHelper setTouchListener(TouchSelectListener touchListener) {
        this.touchListener = touchListener;
        return this;
    }

    public void select(int position) {
        active = true;
        start = position;
        end = position;
        touchListener.onSelectionStarted(position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true while active sends the rest of the gesture to onTouchEvent, not to the
        // children or to the list's own scrolling.
        return active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    // NO_POSITION and the item already reached are skipped, so no change is
                    // reported twice.
                    if (position != RecyclerView.NO_POSITION && position != end) {
                        moveTo(position);
                    }
                }
                // Runs on every move, even when the finger is over no item.
                autoScroll(rv, e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
            default:
                break;
        }
    }

    /**
     * Reports each item that entered or left the range from start to the finger.
     */
    private void moveTo(int position) {
        // Example: start 5, end 8, finger at 3. The old range is 5..8 and the new one 3..5, so the
        // loop walks 3..8, reports 3 and 4 as selected and 6, 7 and 8 as deselected, and leaves 5
        // alone.
        int oldLow = Math.min(start, end);
        int oldHigh = Math.max(start, end);
        int newLow = Math.min(start, position);
        int newHigh = Math.max(start, position);
        for (int i = Math.min(oldLow, newLow); i <= Math.max(oldHigh, newHigh); i++) {
            boolean wasIn = i >= oldLow && i <= oldHigh;
            boolean isIn = i >= newLow && i <= newHigh;
            if (wasIn != isIn) {
                touchListener.onSelectChange(i, i, isIn);
            }
        }
        end = position;
    }

    private void autoScroll(RecyclerView rv, float y) {
        // With a height of 800 the edge zones end at 100 and start at 700: y below 100 scrolls up
        // and y above 700 scrolls down, by one step each time.
        float edge = rv.getHeight() / 8f;
        int step = DimenUtil.dp2px(maxScroll);
        if (y < edge) {
            rv.scrollBy(0, -step);
        } else if (y > rv.getHeight() - edge) {
            rv.scrollBy(0, step);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
