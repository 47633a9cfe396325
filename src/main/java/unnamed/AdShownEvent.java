package unnamed;

/**
 * Posted after an interstitial ad was shown.
 */
public class AdShownEvent {
}
