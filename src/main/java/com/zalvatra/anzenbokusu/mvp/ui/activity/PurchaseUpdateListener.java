/*
 * Turns billing purchase updates into stored premium flags. It scans the purchases, then either
 * grants a flag and posts PremiumEvent and RefreshEvent, or marks the account expired and notifies
 * SafeBoxActivity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.android.billingclient.api.Purchase;
import unnamed.SafeSharedPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BillingHelper;
import unnamed.Logger;
import unnamed.PremiumEvent;
import unnamed.RefreshEvent;

class PurchaseUpdateListener implements BillingHelper.PurchaseListener {
    final SafeBoxActivity activity;

    PurchaseUpdateListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.info();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {

        Logger.info((Object) ("purchases: " + purchases));

        boolean isVip = false;
        boolean isVaultPremium = false;


        // Any purchased item makes isVip true, and only the vault or subscription SKU also sets
        // isVaultPremium. An empty list leaves both false.
        for (Purchase purchase : purchases) {
            // 1 is the billing library's PURCHASED state
            if (1 == purchase.getPurchaseState()) {
                if (PremiumUpgradeActivity.PREMIUM_VAULT_SKU.equals(purchase.getSku())
                        || PremiumUpgradeActivity.PREMIUM_SUBSCRIPTION_SKU.equals(purchase.getSku())) {
                    isVaultPremium = true;
                }
                isVip = true;
            }


        }

        Logger.debug("isVip: " + isVip);

        // A flag is granted only when neither flag is stored yet, so later updates post the events
        // just once. A vault or subscription SKU stores vault_premium_account, and any other
        // purchased SKU stores premium_subscription.
        if (isVip &&
                !SafeSharedPrefs.getBoolean("premium_subscription", false)
                && !SafeSharedPrefs.getBoolean("vault_premium_account", false)) {

            if (isVaultPremium)
                SafeSharedPrefs.putBoolean("vault_premium_account", true);
            else
                SafeSharedPrefs.putBoolean("premium_subscription", true);
            EventBus
                    .getDefault().post(new PremiumEvent());
            EventBus.getDefault()
                    .post(new RefreshEvent());

        } else if (!isVip && SafeSharedPrefs.getBoolean("premium_subscription", false)
                && !SafeSharedPrefs.getBoolean("vault_premium_account", false)) {

            // This branch runs when nothing is purchased while premium_subscription is stored
            // without vault_premium_account. A stored vault premium flag is never expired here.
            SafeSharedPrefs.putBoolean("account_process_expired", true);

            activity.onAccountExpired();

        }

    }
}
