/*
 * Carries out a manually scheduled impression for a mediated ad. For rewarded ads it first submits
 * a reward postback. It then attaches the ad and activity to the holder and turns off the spec's
 * postbacks. Last, it asks the service to schedule the raw impression postback.
 */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

import unnamed.AdEvents;
import unnamed.MediationAd;
import unnamed.RewardPostbackTask;

class ManualImpressionTask implements Runnable {

    final MediationServiceImpl service;
    final MediationAd ad;
    final AdListenerHolder holder;
    final Activity activity;

    ManualImpressionTask(MediationServiceImpl service, MediationAd ad, AdListenerHolder holder, Activity activity) {
        this.service = service;
        this.ad = ad;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the REWARDED format gets a reward postback, submitted under the mediation reward
        // postback type.
        if (ad.getFormat() == MaxAdFormat.REWARDED) {
            RewardPostbackTask rewardTask = new RewardPostbackTask(ad, service.spec);
            service.spec.getTaskManager().submit(rewardTask, AdEvents.PostbackType.MEDIATION_REWARD);
        }
        holder.attach(ad, activity);
        // Postbacks are turned off before the raw impression postback is scheduled on the next
        // line.
        service.spec.getPostbacks().setEnabled(false);
        service.logger.d("MediationService", "Scheduling impression for ad manually...");
        service.maybeScheduleRawAdImpressionPostback(ad);
    }
}
