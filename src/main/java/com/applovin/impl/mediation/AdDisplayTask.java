/*
 * Runnable that, for one ad, dismisses the service controller on full-screen formats and then
 * records the ad through AdEventUtils.track.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.utils.AdEventUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

class AdDisplayTask
        implements Runnable {
    final MediationServiceImpl.ServiceHolder service;
    final MaxAd ad;

    AdDisplayTask(MediationServiceImpl.ServiceHolder service, MaxAd ad) {
        this.service = service;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Only interstitial and rewarded formats take the dismiss step; every other format goes
        // straight to tracking.
        if ((this.ad.getFormat() == MaxAdFormat.INTERSTITIAL) || (this.ad.getFormat() == MaxAdFormat.REWARDED)) {
            this.service.holder.service.getController().dismiss();
        }
        AdEventUtils.track(this.service.service, this.ad);
    }
}
