package unnamed;

/**
 * Posted to close the picker screens that listen for it.
 */
public class CloseActivityEvent {
}
