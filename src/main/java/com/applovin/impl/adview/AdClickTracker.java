/*
 * Forwards each ad click from the SDK listener interface to the shared click-tracking utility,
 * together with the owning view's click event.
 */
package com.applovin.impl.adview;

import com.applovin.impl.sdk.utils.AdEventUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AdClickTracker
    implements AppLovinAdClickListener
{

    final AdView owner;

    AdClickTracker(AdView adview)
    {
        owner = adview;
    }

    @Override
    public void adClicked(AppLovinAd applovinad)
    {
        // The click event is fetched from the owner's tracker when the click happens, not when
        // this listener is created.
        AdEventUtils.trackAdClicked(owner.clickTracker.getClickEvent(), applovinad);
    }
}
