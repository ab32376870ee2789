/*
 * Collects the fields of one store purchase under the JSON keys the server expects, with setters
 * named after the purchase's own terms. processed comes from JSON only, since this class has no
 * setter for it.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

/**
 * A store purchase waiting to be reported to the server. The type is the purchase type, such as
 * "recurring" for a subscription.
 */
public class IapTransaction {

    @SerializedName("package_name")
    public String packageName;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_token")
    public String productToken;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("app_store_country_code")
    public String countryCode;
    /**
     * Public, and written both directly and through setPurchaseType; getPurchaseType reads the
     * same field.
     */
    public String type;
    /**
     * There is no setter, so it stays false unless the deserialized JSON set is_processed.
     */
    @SerializedName("is_processed")
    private boolean processed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductToken() {
        return productToken;
    }

    /**
     * The purchase token is stored as productToken and sent under product_token.
     */
    public void setPurchaseToken(String purchaseToken) {
        this.productToken = purchaseToken;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The order id is stored as transactionId, so it goes out under transaction_id.
     */
    public void setOrderId(String orderId) {
        this.transactionId = orderId;
    }

    public String getAppStoreCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPurchaseType() {
        return type;
    }

    public void setPurchaseType(String purchaseType) {
        this.type = purchaseType;
    }

    public boolean isProcessed() {
        return processed;
    }
}
