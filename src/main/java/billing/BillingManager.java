package billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PlayStoreClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play billing for coin packs and power account plans: connects on creation and hands every
 * result to its listener on the main thread. Google Play's billing service cannot run here: the
 * client is its stand-in (PlayStoreClient, stubs/), which answers unpaid.
 */
public class BillingManager {

    /** What the screens hear; each implements the calls it needs. */
    public interface Listener {
        default void onBillingSetupFinished() {
        }

        default void onConnected() {
        }

        void onPurchasesUpdated(int resultCode, List<Purchase> purchases);

        default void onConsumeFinished(String purchaseToken, BillingResult billingResult) {
        }

        default void onConsumed(String purchaseToken, BillingResult billingResult) {
        }
    }

    private final PlayStoreClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /** The products the screens have shown, by product id. */
    private final Map<String, ProductDetails> knownProducts = new HashMap<>();

    public BillingManager(Application application, Listener listener) {
        this.listener = listener;
        // A failed purchase comes with no purchases: the screens hear it as one null purchase, which
        // their loops report with the response code.
        client = new PlayStoreClient(application, (result, purchases) -> post(() -> listener().onPurchasesUpdated(result.getResponseCode(),
                purchases != null ? purchases : Collections.singletonList(null))));
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    post(() -> {
                        listener().onBillingSetupFinished();
                        listener().onConnected();
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private Listener listener() {
        return listener;
    }

    /** Runs the callback on the main thread unless the listener is gone by then. */
    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return client.isReady();
    }

    /**
     * The coin store's purchase is recorded: the bought purchases are consumed, which the listener
     * hears (onConsumeFinished), as completePendingPurchases does.
     */
    public void queryPurchases() {
        completePendingPurchases();
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        client.querySkuDetailsAsync(skuType, skus, responseListener);
    }

    /** Starts the store's purchase screen; the purchase carries the hashed account id. */
    public void initiatePurchaseFlow(Activity activity, SkuDetails skuDetails, String accountId) {
        client.launchBillingFlow(activity, skuDetails.getSku(), accountId);
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String accountId) {
        initiatePurchaseFlow(activity, skuDetails, accountId);
    }

    public void consumePurchase(String purchaseToken) {
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (result, token) -> post(() -> {
            listener().onConsumeFinished(token, result);
            listener().onConsumed(token, result);
        }));
    }

    public void acknowledgePurchase(String purchaseToken) {
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), result -> {
        });
    }

    /** Consumes every purchase the store still holds as bought. */
    public void completePendingPurchases() {
        client.queryPurchasesAsync(BillingClient.ProductType.INAPP,
                (result, purchases) -> {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            consumePurchase(purchase.getPurchaseToken());
                        }
                    }
                });
    }

    /** Drops the results not yet handed to the listener. */
    public void cancelPendingRequests() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void endConnection() {
        client.endConnection();
    }

    public void release() {
        listener = null;
        cancelPendingRequests();
        endConnection();
    }

    public void destroy() {
        release();
    }

    public void queryProductDetails(String productType, List<String> productIds, ProductDetailsResponseListener responseListener) {
        client.queryProductDetailsAsync(productType, productIds, responseListener);
    }

    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails, String accountId) {
        client.launchBillingFlow(activity, productDetails.getProductId(), accountId);
    }

    /** Keeps the products a query found. */
    public void handleProductDetailsResult(QueryProductDetailsResult result) {
        if (result != null) {
            for (ProductDetails details : result.getProductDetailsList()) {
                knownProducts.put(details.getProductId(), details);
            }
        }
    }

    /**
     * The app has recorded a purchase: the store's bought and unfinished purchases are finished,
     * subscriptions acknowledged and the other products consumed.
     */
    public void notifyPurchaseProcessed() {
        for (String type : new String[]{BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP}) {
            client.queryPurchasesAsync(type, (result, purchases) -> {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
                        continue;
                    }
                    ProductDetails details = purchase.getProducts().isEmpty() ? null : knownProducts.get(purchase.getProducts().get(0));
                    if (details != null && BillingClient.ProductType.SUBS.equals(details.getProductType())) {
                        acknowledgePurchase(purchase.getPurchaseToken());
                    } else {
                        consumePurchase(purchase.getPurchaseToken());
                    }
                }
            });
        }
    }
}
