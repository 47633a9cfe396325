package unnamed;

/**
 * Posted when an unlock has finished, so open password screens close.
 */
public class UnlockFinishEvent {
}
