// Stand-in for BRVAH 2.9's OnItemDragListener (com.github.CymChad:BaseRecyclerViewAdapterHelper, not
// served here): told by BaseItemDraggableAdapter when a drag starts, moves a row, and ends. Positions are
// data positions (header rows not counted).
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
