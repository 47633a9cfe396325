/*
 * State-list drawable that tints its content with one of two colours, depending on whether the
 * selected state is present. The constructors register a selected-state entry before a catch-all
 * entry. onStateChange then swaps the SRC_IN colour filter before StateListDrawable picks the
 * matching entry.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

@SuppressLint("InlinedApi")
public class TintedStateDrawable extends StateListDrawable
{
	private int normalColor;
	private int selectedColor;

	public TintedStateDrawable(Drawable drawable, int normal, int selected)
	{
		// Mutating first keeps the colour filter from altering other users of the drawable's
		// shared state.
		drawable = drawable.mutate();
		addState(new int[]{android.R.attr.state_selected}, drawable);
		// An empty state set matches any state, so it must follow the selected entry to act as the
		// fallback.
		addState(new int[0], drawable);
		normalColor = normal;
		selectedColor = selected;
	}

	public TintedStateDrawable(Drawable normal, Drawable selected, int normalColor, int selectedColor)
	{
		normal = normal.mutate();
		selected = selected.mutate();
		addState(new int[]{android.R.attr.state_selected}, selected);
		addState(new int[0], normal);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	public boolean isStateful()
	{
		return true;
	}

	@Override
	protected boolean onStateChange(int[] states)
	{
		boolean selected = false;
		for (int i = 0, k = states.length; i < k; i++)
			if (states[i] == android.R.attr.state_selected) selected = true;
		if (selected)
			super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
		else
			super.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);

		return super.onStateChange(states);
	}
}
