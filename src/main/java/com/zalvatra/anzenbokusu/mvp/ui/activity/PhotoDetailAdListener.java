/*
 * Receives MoPub native ad placement callbacks for PhotoDetailActivity2 and only logs each
 * position where an ad was inserted or removed, leaving the activity's page state untouched.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.mopub.nativeads.MoPubNativeAdLoadedListener;

import unnamed.Logger;

class PhotoDetailAdListener implements MoPubNativeAdLoadedListener {

    final PhotoDetailActivity2 activity;

    PhotoDetailAdListener(PhotoDetailActivity2 photoDetailActivity2) {
        this.activity = photoDetailActivity2;
    }

    @Override
    public void onAdLoaded(int position) {
        Logger.log("onAdLoaded, position: " + position);
    }

    @Override
    public void onAdRemoved(int position) {
        Logger.log("onAdRemoved, position: " + position);
    }
}
