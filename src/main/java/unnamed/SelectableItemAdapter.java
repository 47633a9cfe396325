/*
 * Selection-aware adapter contract that extends SelectionHost and mirrors RecyclerView's
 * per-holder callbacks, without position arguments. It adds queries for multi-select, selection
 * state, an item, a type and the enabled state.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface SelectableItemAdapter<T, VH extends RecyclerView.ViewHolder> extends SelectionHost<T> {

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, List<Object> payloads);

    boolean onFailedToRecycleView(VH holder);

    void onViewAttachedToWindow(VH holder);

    void onViewDetachedFromWindow(VH holder);

    void onViewRecycled(VH holder);

    boolean isMultiSelect();

    T getItem(boolean b);

    boolean hasSelection();

    int getType();

    boolean isEnabled();
}
