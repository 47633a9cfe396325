package unnamed;

/**
 * Posted when the daily ad click limit has been reached, so screens hide their ads.
 */
public class ClickLimitEvent {
}
