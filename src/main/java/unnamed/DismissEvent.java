package unnamed;

/**
 * Posted to dismiss the progress dialog of a vault screen.
 */
public class DismissEvent {
}
