package unnamed;

/**
 * Adds show-failure and impression callbacks to the base ad listener events.
 */
public interface InterstitialAdListener extends AdListener {
    /**
     * Called when the ad could not be shown.
     */
    void onAdFailedToShow(int code, String message);

    void onAdImpression();
}
