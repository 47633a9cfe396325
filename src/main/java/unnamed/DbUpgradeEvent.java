package unnamed;

/**
 * Posted when a database upgrade starts (upgrading true) and when it ends (false).
 */
public class DbUpgradeEvent {
    public final boolean upgrading;

    public DbUpgradeEvent(boolean upgrading) {
        this.upgrading = upgrading;
    }
}
