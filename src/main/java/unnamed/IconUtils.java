package unnamed;

import android.graphics.drawable.Icon;

public final class IconUtils {

    /**
     * @param icon the {@link Icon} instance.
     * @return the type of the icon.
     */
    public static int getIconType(Icon icon) {
        // Icon.getType is public from API level 28. A null icon throws NullPointerException.
        return icon.getType();
    }
}
