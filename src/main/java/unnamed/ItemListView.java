package unnamed;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Interface ItemListView
 *
 * @param <Item> type of the listed items
 */
public interface ItemListView<Item extends SelectableItemAdapter> {

    void clear();

    /**
     * Both arguments may be null; implementations must handle either.
     */
    void setItems(@Nullable CharSequence s, @Nullable List<Item> items);
}
