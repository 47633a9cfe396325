package unnamed;

/**
 * Posted after an expired premium account has been degraded to a free one.
 */
public class AccountDegradedEvent {
}
