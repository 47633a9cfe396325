/*
 * Callbacks reporting a position selected, deselected or removed, each with an su1 argument.
 */
package unnamed;

public interface SelectionListener
{
	void onSelectionChanged(su1 fragment, int position, boolean selected);
	void onSelectionRemoved(su1 fragment, int position);
}
