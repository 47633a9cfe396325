/*
 * Base class for list items that keeps the shared item state (identifier, enabled, hidden,
 * selectable, draggable, expanded, filter, sub items) and gives fluent setters that return the
 * item itself so calls can be chained. Views come from the subclass: getLayoutRes picks the
 * layout, and getViewHolder wraps the inflated view. createView also binds at once, while
 * createViewHolder leaves binding to a later bindView call. Equality and hashing depend only on
 * the runtime class and the identifier.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractItem<T, VH extends RecyclerView.ViewHolder> implements ListItem<T, VH>, ExpandableItem<T> {
    //the sub items of this item
    protected List<ListItem> subItems;
    protected Object payload;
    /**
     * Stays -1 until withIdentifier is called, so two items of the same class that both keep the
     * default compare equal.
     */
    protected long itemId = -1;

    //defines if the item is enabled
    protected boolean enabled = true;

    //defines if the item is hidden
    protected boolean hidden = false;

    //defines if the item can be selected or not
    protected boolean selectable = true;

    //defines if the item can be dragged or not
    protected boolean draggable = true;

    //the filter applied on this item
    public ItemFilters.Filter filter = null;

    //the parent item of this item
    private ListItem parent;

    //the click listener to notify
    protected ItemClickListener itemClickListener = null;

    //is this item expanded
    private boolean expanded = false;

    /**
     * The cast to T is unchecked, so if T is not the item's runtime type the failure shows up only
     * where the caller assigns the result.
     */
    public T withIsDraggable(boolean draggable) {
        this.draggable = draggable;
        return (T) this;
    }

    public T withIsSelectable(boolean selectable) {
        this.selectable = selectable;
        return (T) this;
    }

    public T withFilter(ItemFilters.Filter filter) {
        this.filter = filter;
        return (T) this;
    }

    public T withEnabled(boolean enabled) {
        this.enabled = enabled;
        return (T) this;
    }

    /**
     * The item argument is passed on as given and may differ from this; nothing happens when no
     * listener is set.
     */
    public void onItemClick(ListItem item, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onClick(item, v);
        }
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    public abstract VH getViewHolder(View v);

    @Override
    public ListItem getParent() {
        return parent;
    }

    public ItemFilters.Filter getFilter() {
        return filter;
    }

    @Override
    public View createView(Context ctx, ViewGroup parent) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view to it; the holder is then bound once with an empty payload list, meaning a full
        // bind.
        final VH viewHolder = getViewHolder(
                LayoutInflater.from(ctx).inflate(getLayoutRes(), parent, false));

        bindView(viewHolder, Collections.<Object>emptyList());
        return viewHolder.itemView;
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        // Unlike createView, this does not bind, so the caller must call bindView before the view
        // shows item data.
        return getViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void bindView(VH holder, List<Object> payloads) {
        // Tagging the root view with this item lets code that holds only the View find its item;
        // an override that skips super drops the tag.
        holder.itemView.setTag(this);
    }

    @Override
    public boolean failedToRecycleView(VH holder) {
        return false;
    }

    @Override
    public boolean isAutoExpanding() {
        return true;
    }

    @Override
    public void unbindView(VH holder) {}

    @Override
    public T withIsExpanded(boolean expanded) {
        this.expanded = expanded;
        return (T) this;
    }

    @Override
    public T withIdentifier(long identifier) {
        this.itemId = identifier;
        return (T) this;
    }

    @Override
    public void attachToWindow(VH holder) {}

    @Override
    public long getItemId() {
        return this.itemId;
    }

    @Override
    public void detachFromWindow(VH holder) {}

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public T withIsHidden(boolean hidden) {
        this.hidden = hidden;
        return (T) this;
    }

    @Override
    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public boolean equals(Object o) {
        // Only the class and itemId are compared, so two items of the same class with id 5 are
        // equal even if one is hidden and the other disabled.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbstractItem<?, ?> that = (AbstractItem<?, ?>) o;

        return itemId == that.itemId;
    }

    @Override
    public List<ListItem> getSubItems() {
        return subItems;
    }

    @Override
    public int hashCode() {
        // Uses only itemId, which keeps it consistent with equals; Long folds its high and low
        // halves, so id 5 hashes to 5.
        return Long.valueOf(this.itemId).hashCode();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
}
