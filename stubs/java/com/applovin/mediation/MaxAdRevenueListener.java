// Stand-in for AppLovin MAX's MaxAdRevenueListener (not served here). No ad loads, so it is never called.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
