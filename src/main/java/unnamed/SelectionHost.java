package unnamed;

/**
 * The item side that SelectableItemAdapter builds on: T is the item type itself. Nothing calls
 * members through it.
 */
public interface SelectionHost<T> {
}
