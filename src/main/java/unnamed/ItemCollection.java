/*
 * Contract for an ordered, position-indexed set of selectable items, with listeners, lookup by id
 * and selection by position.
 */
package unnamed;

import java.util.List;

public interface ItemCollection<Item extends SelectableItemAdapter> {

    List<Item> getItems();

    ItemCollection<Item> addListener(ItemListener<Item> listener);

    int getOrder();

    int getItemPosition(int position);

    int size();

    Item getItem(int position);

    int findPositionById(long id);

    void setSelected(int position);
    
}
