package billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play billing for coin packs: connects on creation and hands every result to its listener on
 * the main thread. Where no store answers, it never becomes ready and nothing is bought.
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

    private final BillingClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /** The products the screens have shown, by product id. */
    private final Map<String, ProductDetails> knownProducts = new HashMap<>();

    public BillingManager(Application application, Listener listener) {
        this.listener = listener;
        client = BillingClient.newBuilder(application)
                .setListener((result, purchases) -> post(() -> listener().onPurchasesUpdated(result.getResponseCode(),
                        purchases != null ? purchases : Collections.emptyList())))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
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

    public void queryPurchases() {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> post(() -> listener().onPurchasesUpdated(result.getResponseCode(), purchases)));
    }

    /** This billing version has no SKU query: the answer is always "not supported", with no details. */
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED).build();
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result, Collections.emptyList()));
    }

    /** Starts the store's purchase screen; the purchase carries the hashed account id. */
    public void initiatePurchaseFlow(Activity activity, SkuDetails skuDetails, String accountId) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails).setObfuscatedAccountId(accountId).build());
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
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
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
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), responseListener);
    }

    /** A subscription is bought with its first offer. */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails, String accountId) {
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            product.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product.build())).setObfuscatedAccountId(accountId).build());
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
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> {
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
