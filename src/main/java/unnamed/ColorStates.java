package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

/**
 * Builds a list of colors to be used for the enabled and disabled states of list items.
 */
public final class ColorStates {

    /**
     * A negative attribute id matches when that state is absent, here when not enabled.
     */
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED  = {android.R.attr.state_pressed};
    private static final int[] STATE_FOCUSED  = {android.R.attr.state_focused};
    /**
     * An empty state set matches every view state, so it only works as the last entry.
     */
    private static final int[] STATE_EMPTY    = {};

    private static int resolveColor(Context context, int attr) {
        // Falls back to 0 when the attribute does not resolve. The TypedArray is recycled even if
        // getColor throws.
        TypedArray ta = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    private static int getDisabledColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        // disabledAlpha is a fraction scaling the base color's own alpha, e.g. 255 * 0.5 = 127.5,
        // rounded to 128.
        float disabledAlpha = value.getFloat();
        int baseColor = resolveColor(context, android.R.attr.colorControlNormal);
        return ColorUtils.setAlphaComponent(
                baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
    }

    /**
     * Creates a list of colors with a dimmed color for the disabled state and the given color otherwise
     * @param context the context to load resources from
     * @param selectedColor the color to use when not disabled
     * @return the new ColorStateList to be applied
     */
    public static ColorStateList createColorStateList(Context context, int selectedColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];

        // The disabled entry must come first: the list takes the first entry that matches.
        states[0] = STATE_DISABLED;
        colors[0] = getDisabledColor(context);

        states[1] = STATE_EMPTY;
        colors[1] = selectedColor;

        return new ColorStateList(states, colors);
    }

}
