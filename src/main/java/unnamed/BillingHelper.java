/*
 * Wraps one BillingClient. The constructor starts the connection and, once setup finishes, queries
 * owned in-app purchases; later price lookups and purchase launches go through
 * executeServiceRequest, which connects first when needed. Purchase results arrive through
 * onPurchasesUpdated and are sorted into the listener's callbacks, while the setup callback keeps
 * connectionState and serviceConnected current. destroy should be called when the screen goes
 * away.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Google Play Billing for a screen: connects on creation and then reports the purchases Play says
 * are owned, looks up product prices, starts a purchase and reports its outcome to the listener.
 */
public class BillingHelper {

    /**
     * Connection state before the first connection attempt has finished; after it the state is
     * Play's response code for that attempt (0 = connected).
     */
    public static final int NOT_INITIALIZED = -1;

    /**
     * Only onPurchasesUpdated must be implemented; the cancel and disconnect callbacks default to
     * doing nothing.
     */
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        default void onPurchaseCanceled() {
        }

        default void onBillingServiceDisconnected() {
        }
    }

    private final Activity activity;
    private final PurchaseListener listener;
    private final BillingClient billingClient;
    /**
     * True only between a setup that returned OK and the next disconnect or destroy; it decides
     * whether requests run at once.
     */
    private boolean serviceConnected;
    private int connectionState = NOT_INITIALIZED;

    public BillingHelper(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        // The purchase query runs from the setup callback, so owned purchases reach the listener
        // only after the constructor has returned.
        startServiceConnection(this::queryPurchases);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(itemType)
                .build();
        executeServiceRequest(() -> billingClient.querySkuDetailsAsync(params, responseListener));
    }

    public void launchPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        executeServiceRequest(() -> {
            BillingResult result = billingClient.launchBillingFlow(activity, params);
            // A failed launch is only logged; a flow that does start reports its outcome later
            // through onPurchasesUpdated, not here.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.logWarn("launchBillingFlow failed: " + result);
            }
        });
    }

    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        // Cleared so that a later request goes through startServiceConnection rather than running
        // at once.
        serviceConnected = false;
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // OK with a null list falls through to the warning, as do all other codes such as an item
        // already owned, so only USER_CANCELED reaches onPurchaseCanceled.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchaseCanceled();
        } else {
            Logger.logWarn("onPurchasesUpdated: " + result);
        }
    }

    /**
     * Reports the owned in-app purchases; nothing is reported while Play is not connected.
     */
    private void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        } else {
            Logger.logWarn("queryPurchases: " + result.getBillingResult());
        }
    }

    /**
     * Runs the request at once when connected; otherwise after one more connection attempt,
     * whatever its outcome, so the request's own answer tells the caller what happened.
     */
    private void executeServiceRequest(Runnable request) {
        if (serviceConnected) {
            request.run();
        } else {
            startServiceConnection(request);
        }
    }

    private void startServiceConnection(Runnable onFinished) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.log("onBillingSetupFinished: " + billingResult);
                // The raw code is kept even when it is an error, so getConnectionState can tell a
                // failed setup from one not yet finished (NOT_INITIALIZED).
                connectionState = billingResult.getResponseCode();
                serviceConnected = connectionState == BillingClient.BillingResponseCode.OK;
                // Runs whatever the outcome, so a waiting request or the purchase query always
                // follows the setup attempt.
                onFinished.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Leaves connectionState at the last setup code; only serviceConnected marks the
                // loss, so the next request connects again.
                serviceConnected = false;
                listener.onBillingServiceDisconnected();
            }
        });
    }
}
