package unnamed;

/**
 * Posted when the password screen is left with the back key.
 */
public class BackPressedEvent {
}
