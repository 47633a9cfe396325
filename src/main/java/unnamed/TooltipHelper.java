/*
 * Sets a view's tooltip text, using the platform call on API 26 (O) and above and TooltipCompat on
 * older versions.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

public class TooltipHelper {

    public static void setTooltip(View v, CharSequence tooltip) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            v.setTooltipText(tooltip);
        } else {
            TooltipCompat.setTooltipText(v, tooltip);
        }
    }

}
