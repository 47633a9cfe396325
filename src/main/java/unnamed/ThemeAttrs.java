package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ThemeAttrs {

    /**
     * One scratch value is created lazily and reused by every lookup, so lookups must stay on one
     * thread.
     */
    private static TypedValue typedValue;

    /**
     * Get the data type of an attribute in a typed array
     *
     * @param typedArray data
     * @param subscript index of the attribute
     * @return the TypedValue type of the attribute
     */
    public static int getTypedArrayType(TypedArray typedArray, int subscript) {
        return typedArray.getType(subscript);
    }

    /**
     * Resolve a color attribute from the context's theme
     *
     * @param attr attribute resource id
     * @param defaultValue value returned when the attribute can't be resolved
     * @return the resolved color
     */
    private static int resolveColorAttr(Context context, int attr, int defaultValue) {
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                // Passing true follows references down to the final value.
                if (theme.resolveAttribute(attr, typedValue, true)) {
                    // Color literals resolve to one of the integer types, and data already holds
                    // the ARGB value.
                    if (typedValue.type >= TypedValue.TYPE_FIRST_INT
                            && typedValue.type <= TypedValue.TYPE_LAST_INT) {
                        return typedValue.data;
                    } else if (typedValue.type == TypedValue.TYPE_STRING) {
                        // An attribute pointing at a color resource file resolves as a string;
                        // getColor returns that resource's default color.
                        return context.getResources().getColor(typedValue.resourceId);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any failure, including a missing resource, falls through to the default.
        return defaultValue;
    }

    /**
     * Convert dp to px
     *
     * @param dp value in dp
     * @return pixel
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // Adding 0.5 rounds to nearest only for non-negative results. For example, 3 dp at density
        // 1.5 gives 4.5, which becomes 5.
        return (int) (fpx + 0.5f);
    }

    /**
     * Primary color of the theme
     *
     * @param context Context
     * @param defaultColor value returned when the attribute can't be resolved
     * @return resolved color
     */
    @TargetApi(21)
    public static int getColorPrimary(Context context, int defaultColor) {
        return resolveColorAttr(context, android.R.attr.colorPrimary, defaultColor);
    }

    /**
     * TargetApi only silences lint. There is no version check here, and an unresolved attribute
     * gives the default.
     */
    @TargetApi(21)
    public static int getColorControlNormal(Context context, int defaultColor) {
        return resolveColorAttr(context, android.R.attr.colorControlNormal, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlHighlight(Context context, int defaultColor) {
        return resolveColorAttr(context, android.R.attr.colorControlHighlight, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlActivated(Context context, int defaultColor) {
        return resolveColorAttr(context, android.R.attr.colorControlActivated, defaultColor);
    }

    @TargetApi(21)
    public static int getColorAccent(Context context, int defaultColor) {
        return resolveColorAttr(context, android.R.attr.colorAccent, defaultColor);
    }

}
