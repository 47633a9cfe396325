/*
 * Carries the new shake-to-close setting, fixed at construction, to whoever receives the event.
 */
package unnamed;

/**
 * Posted when shake-to-close is switched on or off.
 */
public class RockCloseEvent {
    private final boolean enabled;

    public RockCloseEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
