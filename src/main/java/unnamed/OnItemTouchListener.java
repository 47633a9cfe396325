package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * An interface to define a listener for when an item is touched on the adapter
 * Implement this to be notified of when items are touched
 */
public interface OnItemTouchListener<Item extends SelectableItemAdapter> {
    /**
     * Called for each touch event with the item and its position within the given adapter.
     */
    boolean onItemTouch(View view, MotionEvent event, ItemCollection<Item> adapter, Item item, int position);
}
