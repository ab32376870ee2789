package com.mingle.twine.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Reads the price of a Play product: the one-time offer of an in-app product, or the first
 * pricing phase of a subscription's first offer.
 */
public final class PriceUtil {

    private PriceUtil() {
    }

    /** The price's currency code, e.g. "HKD"; the screen resolves the store country from it. */
    public static String getRegionKey(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getPriceCurrencyCode();
        }
        ProductDetails.PricingPhase phase = firstPhase(details);
        return phase != null ? phase.getPriceCurrencyCode() : null;
    }

    /** The price in micros (4.99 is 4,990,000); 0 when the product has no offer. */
    public static long getPriceAmount(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getPriceAmountMicros();
        }
        ProductDetails.PricingPhase phase = firstPhase(details);
        return phase != null ? phase.getPriceAmountMicros() : 0;
    }

    /** The price as Play formats it, e.g. "HK$38.00"; "" when there are no details or offer. */
    public static String getFormattedPrice(ProductDetails details) {
        if (details == null) {
            return "";
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getFormattedPrice();
        }
        ProductDetails.PricingPhase phase = firstPhase(details);
        return phase != null ? phase.getFormattedPrice() : "";
    }

    private static ProductDetails.PricingPhase firstPhase(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        return phases.isEmpty() ? null : phases.get(0);
    }
}
