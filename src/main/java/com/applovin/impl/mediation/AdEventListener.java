/*
 * Extends the ad listener with load and display failure callbacks, each carrying a mediation
 * error.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public interface AdEventListener extends MaxAdListener {

    void onAdLoadFailed(final String adUnitId, final MediationError error);

    void onAdDisplayFailed(final MaxAd ad, final MediationError error);
}
