/*
 * Callbacks for dragging, swiping, selecting, releasing and changing a RecyclerView item, each
 * given the view holder and its position; canDragItem answers whether dragging may start.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface RecyclerItemListener {
    boolean canDragItem(RecyclerView.ViewHolder holder, int position);
    void onItemSwiped(RecyclerView.ViewHolder holder, int position);
    void onItemSelected(RecyclerView.ViewHolder holder, int position);
    void onItemReleased(RecyclerView.ViewHolder holder, int position);

    void onItemChanged(RecyclerView.ViewHolder holder, int position, List<Object> payloads);
}
