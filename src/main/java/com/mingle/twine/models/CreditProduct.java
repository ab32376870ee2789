/*
 * Maps one purchasable package from JSON: Gson fills the public fields through @SerializedName and
 * the private snake_case fields under their own names, and the getters only read them back.
 * Several getters are aliases that return the same field, so callers using different names see one
 * value. The plan checks compare plan_type without regard to case, and isValid decides whether a
 * package can be offered at all.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store package: coins, or a power account plan of some days. originProductId names the
 * regular package a discounted one replaces.
 */
public class CreditProduct implements Serializable {

    /**
     * These are the plan_type values isRecurring and isLifetime match case-insensitively; any
     * other value or a null plan_type makes both false.
     */
    public static final String PLAN_RECURRING = "recurring";
    public static final String PLAN_LIFETIME = "lifetime";

    @SerializedName("product_id")
    public String productId;
    @SerializedName("origin_product_id")
    public String originProductId;
    public String label;
    /** Days of power account the plan gives. */
    public int duration;
    @SerializedName("is_user_discount_package")
    public boolean isUserDiscountPackage;

    private String price;
    private int coins;
    private int power_account_bonus;
    private String plan_type;
    private String description;
    private boolean enabled;
    private boolean tier2;

    public String getProductId() {
        return productId;
    }

    /**
     * getSkuId and getSku both return productId, as getProductId does.
     */
    public String getSkuId() {
        return productId;
    }

    public String getSku() {
        return productId;
    }

    /**
     * getRegularSkuId and getSecondarySku both return originProductId, which is null when the JSON
     * had no origin_product_id.
     */
    public String getRegularSkuId() {
        return originProductId;
    }

    public String getSecondarySku() {
        return originProductId;
    }

    public String getLabel() {
        return label;
    }

    public int getDurationDays() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getDisplayPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public int getCoins() {
        return coins;
    }

    public int getPowerAccountBonus() {
        return power_account_bonus;
    }

    public int getBonusCoins() {
        return power_account_bonus;
    }

    public String getPlanType() {
        return plan_type;
    }

    public boolean isRecurring() {
        return PLAN_RECURRING.equalsIgnoreCase(plan_type);
    }

    public boolean isLifetime() {
        return PLAN_LIFETIME.equalsIgnoreCase(plan_type);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return enabled;
    }

    public boolean isTier2() {
        return tier2;
    }

    /** A package can be sold only with a product id. */
    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and "", so either one makes the package invalid.
        return !TextUtils.isEmpty(productId);
    }
}
