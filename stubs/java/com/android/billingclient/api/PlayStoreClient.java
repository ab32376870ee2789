/*
 * Stand-in for Google Play's billing service, which cannot run here: what BillingManager asks of the
 * library's BillingClient, with the product ids, types and purchase tokens it names (the library's
 * params objects do not show them). It sells what the server replacement lists (GET credit_products,
 * at the address of the twine.server setting): coin packs and power account plans, a recurring plan
 * as a subscription, each at the price and in the currency listed; the details are the library's own
 * ProductDetails and SkuDetails, made from the JSON the store sends. No one can pay here: a purchase
 * ends unpaid, as the library reports a store that cannot charge (BILLING_UNAVAILABLE, no purchases):
 * the store's purchase sheet pays for nothing. Only a test may put a sheet of its own in its place (the
 * sheet is package-private); the store holds what a sheet bought until it is consumed or acknowledged.
 * Answers come on the store's own thread, as the library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlayStoreClient {

    /** The purchases the store holds, bought and not yet consumed or acknowledged, of every client. */
    static final List<JSONObject> purchases = new CopyOnWriteArrayList<>();

    /** The store's purchase sheet: what the user buys there of a product, or null when nothing is paid. */
    interface Sheet {
        List<Purchase> buy(String packageName, String productId, JSONObject product, String obfuscatedAccountId) throws JSONException;
    }

    /** No one can pay here. */
    static final Sheet UNPAID = (packageName, productId, product, obfuscatedAccountId) -> null;
    static volatile Sheet sheet = UNPAID;

    private static final ExecutorService store = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "play-store");
        thread.setDaemon(true);
        return thread;
    });
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    public PlayStoreClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        store.execute(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(String productType, List<String> productIds, ProductDetailsResponseListener responseListener) {
        store.execute(() -> {
            List<ProductDetails> found = new ArrayList<>();
            List<UnfetchedProduct> unfetched = new ArrayList<>();
            try {
                for (String id : productIds) {
                    JSONObject product = find(id, productType);
                    if (product != null) {
                        found.add(new ProductDetails(productDetails(product).toString()));
                    } else {
                        unfetched.add(UnfetchedProduct.fromJson(new JSONObject().put("productId", id).put("type", productType)
                                .put("statusCode", 0).toString()));
                    }
                }
                responseListener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK),
                        QueryProductDetailsResult.create(found, unfetched));
            } catch (IOException | JSONException e) {
                responseListener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE),
                        QueryProductDetailsResult.create(found, unfetched));
            }
        });
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        store.execute(() -> {
            List<SkuDetails> found = new ArrayList<>();
            try {
                for (String id : skus) {
                    JSONObject product = find(id, skuType);
                    if (product != null) {
                        JSONObject price = price(product);
                        found.add(new SkuDetails(new JSONObject().put("productId", id).put("type", skuType)
                                .put("title", product.optString("label")).put("description", product.optString("description"))
                                .put("price", price.getString("formattedPrice")).put("price_amount_micros", price.getLong("priceAmountMicros"))
                                .put("price_currency_code", price.getString("priceCurrencyCode")).toString()));
                    }
                }
                responseListener.onSkuDetailsResponse(result(BillingClient.BillingResponseCode.OK), found);
            } catch (IOException | JSONException e) {
                responseListener.onSkuDetailsResponse(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), found);
            }
        });
    }

    /** Starts a purchase of the product for the account; how it ends reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, String productId, String obfuscatedAccountId) {
        store.execute(() -> {
            try {
                JSONObject product = find(productId, null);
                if (product == null) {
                    listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), null);
                    return;
                }
                List<Purchase> bought = sheet.buy(packageName, productId, product, obfuscatedAccountId);
                listener.onPurchasesUpdated(result(bought != null ? BillingClient.BillingResponseCode.OK
                        : BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), bought);
            } catch (IOException | JSONException e) {
                listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), null);
            }
        });
        return result(BillingClient.BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        store.execute(() -> {
            List<Purchase> held = new ArrayList<>();
            for (JSONObject purchase : purchases) {
                if (productType.equals(purchase.optString("type"))) {
                    try {
                        held.add(new Purchase(purchase.toString(), ""));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            responseListener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), held);
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        store.execute(() -> responseListener.onConsumeResponse(result(finish(params.getPurchaseToken())), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        store.execute(() -> responseListener.onAcknowledgePurchaseResponse(result(finish(params.getPurchaseToken()))));
    }

    /** The purchase leaves the store's list of those to finish; ITEM_NOT_OWNED when it holds none of that token. */
    private static int finish(String token) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(token)) {
                purchases.remove(purchase);
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    /** The product the server lists under this id, with the store's type for it; null when it lists none or of another type. */
    private static JSONObject find(String productId, String productType) throws IOException, JSONException {
        for (String kind : new String[]{"coin", "pa"}) {
            JSONArray products = list(kind);
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                String type = "recurring".equals(product.optString("plan_type"))
                        ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
                if (product.optString("product_id").equals(productId) && (productType == null || productType.equals(type))) {
                    return product.put("type", type);
                }
            }
        }
        return null;
    }

    private static JSONArray list(String kind) throws IOException, JSONException {
        String server = System.getProperty("twine.server");
        if (server == null || server.isEmpty()) {
            return new JSONArray();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/credit_products?type=" + kind).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** The offer's price as the store gives it: in micros, its currency, and formatted for the device. */
    private static JSONObject price(JSONObject product) throws JSONException {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(product.getString("currency")));
        BigDecimal amount = new BigDecimal(product.getString("price"));
        return new JSONObject().put("priceAmountMicros", amount.movePointRight(6).longValueExact())
                .put("priceCurrencyCode", product.getString("currency")).put("formattedPrice", format.format(amount))
                .put("offerIdToken", product.getString("product_id") + "-offer");
    }

    private static JSONObject productDetails(JSONObject product) throws JSONException {
        JSONObject details = new JSONObject().put("productId", product.getString("product_id")).put("type", product.getString("type"))
                .put("title", product.optString("label")).put("name", product.optString("label"))
                .put("description", product.optString("description"));
        JSONObject price = price(product);
        if (BillingClient.ProductType.SUBS.equals(product.getString("type"))) {
            price.put("billingPeriod", "P" + product.optInt("duration") + "D").put("recurrenceMode", 1);
            details.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("basePlanId", product.getString("product_id"))
                    .put("offerIdToken", price.getString("offerIdToken")).put("pricingPhases", new JSONArray().put(price))));
        } else {
            details.put("oneTimePurchaseOfferDetails", price);
        }
        return details;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
