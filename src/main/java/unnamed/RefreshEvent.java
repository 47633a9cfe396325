package unnamed;

/**
 * Posted when the vault contents changed and lists must reload.
 */
public class RefreshEvent {
}
