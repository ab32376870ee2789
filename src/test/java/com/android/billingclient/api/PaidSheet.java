/*
 * A test helper placed in the billing package, where it sets PlayStoreClient's sheet and purchases
 * fields directly. payNextPurchase installs a sheet that completes one purchase as paid.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/** For tests only: the store's purchase sheet as if the user paid for the next purchase. */
public final class PaidSheet {

    private PaidSheet() {
    }

    public static void payNextPurchase() {
        PlayStoreClient.sheet = (packageName, productId, product, obfuscatedAccountId) -> {
            // The sheet puts UNPAID back before building anything, so only the next purchase is
            // paid and later ones go to UNPAID.
            PlayStoreClient.sheet = PlayStoreClient.UNPAID;
            // The order id and purchase token are random on each call. The purchase state is 0,
            // acknowledged is false, and the type is copied from the product JSON.
            JSONObject purchase = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", obfuscatedAccountId)
                    .put("quantity", 1).put("acknowledged", false).put("type", product.getString("type"));
            // The purchase is recorded in the client's purchases list and returned as a Purchase
            // built from the same JSON, with an empty signature string.
            PlayStoreClient.purchases.add(purchase);
            return List.of(new Purchase(purchase.toString(), ""));
        };
    }
}
