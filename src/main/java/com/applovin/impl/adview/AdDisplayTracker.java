/*
 * Passes ad display and hide callbacks to static handlers on the owning AdView, and lets that view
 * suppress display notifications.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AdDisplayTracker
    implements AppLovinAdDisplayListener
{

    final AdView owner;

    AdDisplayTracker(AdView adview)
    {
        owner = adview;
    }

    @Override
    public void adDisplayed(AppLovinAd applovinad)
    {
        // While the owner's skipDisplayCallback flag is set, display events are dropped; hide
        // events below are forwarded regardless.
        if(!owner.skipDisplayCallback)
            AdView.handleAdDisplayed(owner, applovinad);
    }

    @Override
    public void adHidden(AppLovinAd applovinad)
    {
        AdView.handleAdHidden(owner, applovinad);
    }
}
