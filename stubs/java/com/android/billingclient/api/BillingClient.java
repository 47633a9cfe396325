// Stand-in for Google Play Billing's BillingClient (billing 3.x API; not served here). Google Play
// is not reachable here, so the app is unpaid: startConnection answers BILLING_UNAVAILABLE, the
// client never becomes ready, queries answer SERVICE_DISCONNECTED with no products and no
// purchases, and no purchase flow starts. Only a test's own call to setPurchasesForTest makes
// Play "reachable" with exactly those purchases owned (nothing on sale: product queries come back
// empty and a purchase flow answers ITEM_UNAVAILABLE). Listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static List<Purchase> testPurchases;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stored but never called here, since no purchase flow ever starts and nothing else reports
     * purchase updates.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only: makes Google Play reachable with these purchases owned; null makes it
     * unreachable again (the state every run starts in).
     */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases = purchases == null ? null : new ArrayList<>(purchases);
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here and nothing is bound to Google Play.
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        final boolean reachable = testPurchases != null;
        handler.post(() -> {
            ready = reachable;
            listener.onBillingSetupFinished(reachable
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play is not available here"));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult billingResult = ready
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
        handler.post(() -> listener.onSkuDetailsResponse(billingResult, new ArrayList<>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"),
                    Collections.<Purchase>emptyList());
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(testPurchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return ready
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here; in billing 3.x, build() throws unless this was called.
            return this;
        }

        public BillingClient build() {
            // Builds even without a listener or pending-purchase support, both of which make the
            // library's build() throw.
            return new BillingClient(listener);
        }
    }
}
