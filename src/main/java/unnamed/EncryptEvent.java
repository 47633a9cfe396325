/*
 * Carries whether encrypting the files from the shortcut camera succeeded.
 */
package unnamed;

/**
 * Posted when files sent from the shortcut camera were encrypted into the vault.
 */
public class EncryptEvent {
    private final boolean success;

    public EncryptEvent(boolean success) {
        this.success = success;
    }
}
