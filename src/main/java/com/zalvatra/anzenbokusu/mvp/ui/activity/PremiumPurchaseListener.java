package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.android.billingclient.api.Purchase;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BillingManager;
import unnamed.Logger;
import unnamed.PremiumStateEvent;
import unnamed.PurchaseStateEvent;

class PremiumPurchaseListener implements BillingManager.BillingListener {

    final PremiumUpgradeActivity activity;

    PremiumPurchaseListener(PremiumUpgradeActivity premiumUpgradeActivity) {
        this.activity = premiumUpgradeActivity;
    }

    @Override
    public void onQueryPurchasesResponse(List<Purchase> list) {
        Logger.log((Object) ("purchases: " + list));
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
        if (isVip && (!PreferenceHelper.getBoolean("premium_subscription", false)
                && !PreferenceHelper.getBoolean("vault_premium_account", false)
                || PreferenceHelper.getBoolean("account_process_expired", false))) {
            if (isVaultPurchase) {
                PreferenceHelper.putBoolean("vault_premium_account", true);
            } else {
                PreferenceHelper.putBoolean("premium_subscription", true);
            }
            PreferenceHelper.putBoolean("account_process_expired", false);
            EventBus.getDefault().post(new PremiumStateEvent());
            EventBus.getDefault().post(new PurchaseStateEvent());
        } else if (isVip && isVaultPurchase && !PreferenceHelper.getBoolean("vault_premium_account", false)) {
            PreferenceHelper.putBoolean("vault_premium_account", true);
            PreferenceHelper.putBoolean("account_process_expired", false);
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
