/*
 * Turns Google Play Billing purchase updates into premium flags stored in SafeSharedPrefs.
 * onPurchasesUpdated scans the list for purchased items and sets either the vault flag or the
 * subscription flag. It then clears the expired flag and posts two EventBus events. A billing
 * disconnect flushes the log and refreshes PremiumUpgradeActivity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.android.billingclient.api.Purchase;
import unnamed.SafeSharedPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BillingHelper;
import unnamed.Logger;
import unnamed.PremiumStateEvent;
import unnamed.PurchaseStateEvent;

class PremiumPurchaseListener implements BillingHelper.PurchaseListener {

    final PremiumUpgradeActivity activity;

    PremiumPurchaseListener(PremiumUpgradeActivity premiumUpgradeActivity) {
        this.activity = premiumUpgradeActivity;
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        Logger.log((Object) ("purchases: " + list));
        // isVip means any item is purchased, and isVaultPurchase means a purchased item has the
        // VIP_SKU; an empty list leaves both false and changes nothing.
        boolean isVip = false;
        boolean isVaultPurchase = false;
        for (Purchase purchase : list) {
            // purchase state 1 means purchased
            if (1 == purchase.getPurchaseState()) {
                if (PremiumUpgradeActivity.VIP_SKU.equals(purchase.getSku())) {
                    isVaultPurchase = true;
                }
                isVip = true;
            }
        }
        Logger.log("isVip: " + isVip);
        // Grants a flag only when neither flag is set yet or the account is marked expired. For
        // example, a purchased VIP_SKU with both flags false sets only the vault flag.
        if (isVip && (!SafeSharedPrefs.getBoolean("premium_subscription", false)
                && !SafeSharedPrefs.getBoolean("vault_premium_account", false)
                || SafeSharedPrefs.getBoolean("account_process_expired", false))) {
            if (isVaultPurchase) {
                SafeSharedPrefs.putBoolean("vault_premium_account", true);
            } else {
                SafeSharedPrefs.putBoolean("premium_subscription", true);
            }
            SafeSharedPrefs.putBoolean("account_process_expired", false);
            // The flags are written before posting, so subscribers that read SafeSharedPrefs see
            // the new state.
            EventBus.getDefault().post(new PremiumStateEvent());
            EventBus.getDefault().post(new PurchaseStateEvent());
        } else if (isVip && isVaultPurchase && !SafeSharedPrefs.getBoolean("vault_premium_account", false)) {
            SafeSharedPrefs.putBoolean("vault_premium_account", true);
            SafeSharedPrefs.putBoolean("account_process_expired", false);
            EventBus.getDefault().post(new PremiumStateEvent());
            EventBus.getDefault().post(new PurchaseStateEvent());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.flush();
        this.activity.refresh();
    }
}
