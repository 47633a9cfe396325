/*
 * Holds the new night-mode state, fixed at construction and read through isNightMode.
 */
package unnamed;

/**
 * Posted when night mode is switched on or off.
 */
public class NightModeEvent {
    private final boolean nightMode;

    public NightModeEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
