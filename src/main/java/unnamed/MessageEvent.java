package unnamed;

/**
 * Posted when the photo on display was removed, so the detail screens drop it.
 */
public class MessageEvent {
}
