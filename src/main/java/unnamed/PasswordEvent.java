/*
 * Holds one immutable flag; the no-argument constructor delegates with false, so isEnabled returns
 * true only when true was passed.
 */
package unnamed;

/**
 * Posted when the unlock wallpaper changed. Enabled marks a built-in wallpaper pick.
 */
public class PasswordEvent {
    private final boolean enabled;

    public PasswordEvent() {
        this(false);
    }

    public PasswordEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
