package unnamed;

/**
 * The adapter that ItemCollection and ItemActions are attached to. Nothing calls members through
 * it.
 */
public interface ItemListener<Item extends SelectableItemAdapter> {
}
