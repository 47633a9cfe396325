/*
 * Carries one flag fixed at construction; the no-argument constructor sets it to false, so
 * isEnabled is true only when true is passed explicitly.
 */
package unnamed;

/**
 * Posted when the password or the signed-in account changed, so screens reload their data.
 * Enabled marks a change that re-encrypted the stored files.
 */
public class PasswordChangedEvent {
    private final boolean enabled;

    public PasswordChangedEvent() {
        this(false);
    }

    public PasswordChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
