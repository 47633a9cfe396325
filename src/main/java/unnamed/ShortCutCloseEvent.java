package unnamed;

/**
 * Posted when the shortcut camera screen should close.
 */
public class ShortCutCloseEvent {
}
