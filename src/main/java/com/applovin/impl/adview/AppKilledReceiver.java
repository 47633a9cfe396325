/*
 * A broadcast receiver tied to one AdView and ad. On receipt it reports an app-killed event for
 * that ad, stops AppKilledService, and unregisters itself from the SDK context.
 */
package com.applovin.impl.adview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.applovin.impl.sdk.ad.AdImpl;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.sdk.AppLovinAd;

class AppKilledReceiver extends BroadcastReceiver
{

    final AdView owner;
    final AppLovinAd ad;

    AppKilledReceiver(AdView adview, AppLovinAd applovinad)
    {
        owner = adview;
        ad = applovinad;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The stored ad must be an AdImpl, or this cast throws ClassCastException before the later
        // steps run.
        owner.sdk.getEventService().trackAppKilled((AdImpl)ad);
        ((Activity)owner).stopService(new Intent(((Activity)owner).getBaseContext(), AppKilledService.class));
        // Because the receiver unregisters itself here, each registration handles at most one
        // broadcast.
        owner.sdk.getContext().unregisterReceiver(this);
    }
}
