/*
 * Shows or hides the DecryptFileActivity banner container according to MoPub banner events. A load
 * makes it visible, a failure removes it from the layout, and clicks are counted through
 * AdClickMonitor. Expand and collapse events are only logged.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import unnamed.AdClickMonitor;
import unnamed.Logger;

/**
 * Banner广告监听器
 */
class DecryptFileBannerListener implements MoPubView.BannerAdListener {
    final DecryptFileActivity activity;

    DecryptFileBannerListener(DecryptFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        Logger.i("onBannerLoaded");
        // Layout changes are skipped while the activity is finishing, and also when bannerLayout
        // is null. In those cases a callback only logs.
        if (!activity.isFinishing()) {
            FrameLayout layout = activity.bannerLayout;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Logger.w("onBannerFailed:" + moPubErrorCode.toString());
        if (!activity.isFinishing()) {
            FrameLayout layout = activity.bannerLayout;
            if (layout != null) {
                // GONE rather than INVISIBLE, so the empty container takes no space.
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        Logger.d((Object) "onBannerClicked");
        AdClickMonitor.recordAdClick();
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        Logger.d((Object) "onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        Logger.d((Object) "onBannerCollapsed");
    }
}
