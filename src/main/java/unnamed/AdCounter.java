/*
 * All callers share one static counter. showInterstitialAd counts the action, then loads an
 * AppLovin MAX interstitial only when the count has reached 3, ads may run and the interval since
 * the stored full-screen time has passed. The listener shows the ad once it loads, if the activity
 * is still alive. The counter is reset only when an ad is displayed, so after a blocked action it
 * stays at 3 or more and the next allowed action loads at once.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Counts the actions that may end in an interstitial. Every third counted action loads one,
 * when ads may show and the interval since the last full screen ad has passed.
 */
public class AdCounter {

    private static final int ACTIONS_PER_AD = 3;

    private static int count;

    public static synchronized void increment() {
        count++;
    }

    public static synchronized void reset() {
        count = 0;
    }

    public static void showInterstitialAd(Activity activity) {
        increment();
        // 0.005 hours makes the interval (long)(0.005f × 3600000), about 18000 ms. The checks
        // short-circuit, so the interval key is read only once the first two pass.
        if (count < ACTIONS_PER_AD || !AdFreeChecker.isAdFree()
                || !AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f)) {
            return;
        }
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(AdClickMonitor.getPrimaryToken(), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (interstitialAd.isReady() && !activity.isFinishing()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.log("onAdLoadFailed");
                interstitialAd.destroy();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The time and the count change only on display, so a failed load starts no new
                // interval and keeps the count.
                SafeSharedPrefs.putLong("latest_showed_full_ads", System.currentTimeMillis());
                reset();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdClickMonitor.recordAdClick();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                interstitialAd.destroy();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.destroy();
            }
        });
        interstitialAd.loadAd();
    }
}
