/*
 * Immutable value. PermissionRequest checks permission, lists name in the dialog text, and uses
 * the icon of the first missing item as the dialog icon.
 */
package unnamed;

/**
 * One permission to ask for, with the name and icon shown to the user.
 */
public class PermissionItem {
    public final String permission;
    public final String name;
    public final int icon;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.name = name;
        this.icon = icon;
    }
}
