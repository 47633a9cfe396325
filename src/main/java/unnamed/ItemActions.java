/*
 * Contract for selection behaviour attached to an item list adapter. It handles click, long-click
 * and touch events by position and keeps selection state in a Bundle under a caller-given key. It
 * also follows list changes: replacement, insertions, removals, payload updates and filtering.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import javax.annotation.Nullable;

public interface ItemActions<Item extends SelectableItemAdapter>
{
	boolean onClick(
			View view,
			int position,
			ItemListener<Item> adapter,
			Item item);

	boolean onLongClick(
			View view,
			int position,
			ItemListener<Item> adapter,
			Item item);

	boolean onTouch(
			View view,
			MotionEvent event,
			int position,
			ItemListener<Item> adapter,
			Item item);

	void restoreState(@Nullable Bundle savedInstanceState, String saveKey);

	void saveState(@Nullable Bundle outState, String saveKey);

	void setNewList(List<Item> newItems, boolean preserveState);
	void clearSelections();

	void notifyItemChanged(int start, int count, @Nullable Object payload);

	void onItemsAdded(int start, int count);
	void onItemsRemoved(int start, int count);

	void filter(@Nullable CharSequence query);

	/**
	 * Returns an ItemActions, so attaching can be chained with further calls.
	 */
	ItemActions<Item> attachAdapter(ItemListener<Item> adapter);
}
