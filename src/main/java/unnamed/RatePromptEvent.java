package unnamed;

/**
 * Posted when the viewer closes, to offer the rating prompt.
 */
public class RatePromptEvent {
}
