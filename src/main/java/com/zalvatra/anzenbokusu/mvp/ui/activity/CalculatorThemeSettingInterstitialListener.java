/*
 * Keeps CalculatorThemeSelectActivity's adLoaded flag in step with a MoPub interstitial. The flag
 * turns true only once the loaded ad reports ready, and false after a load failure or a dismissal.
 * Clicks are counted through AdClickMonitor. Dismissal also fires the given AdCloseCallback so the
 * waiting flow resumes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import unnamed.AdClickMonitor;
import unnamed.Logger;

/**
 * Interstitial广告的监听器
 */
class CalculatorThemeSettingInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final CalculatorThemeSelectActivity activity;
    final BaseActivity.AdCloseCallback callback;

    CalculatorThemeSettingInterstitialListener(CalculatorThemeSelectActivity activity, BaseActivity.AdCloseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        Logger.d((Object) "onInterstitialLoaded");
        // An exception from isReady() is logged and swallowed, leaving adLoaded unchanged.
        try {
            if (moPubInterstitial.isReady()) {
                activity.adLoaded = true;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        Logger.e("onInterstitialFailed, errorCode: " + moPubErrorCode);
        // No usable ad after a failure.
        activity.adLoaded = false;
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        Logger.d((Object) "onInterstitialShown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        Logger.d();
        AdClickMonitor.recordAdClick();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Logger.d((Object) "onInterstitialDismissed");
        // Reset first, so the callback runs with adLoaded already false.
        activity.adLoaded = false;
        callback.onAdClosed();
    }
}
