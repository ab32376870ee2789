package com.mingle.twine.utils;

import com.android.billingclient.api.ProductDetails;
import com.mingle.twine.billing.PriceUtil;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

/** Prices of power account plans. */
public final class PowerAccountUtil {

    private PowerAccountUtil() {
    }

    /**
     * The plan's price divided into periods (a 6-month plan over 6 gives the monthly price),
     * rounded up and formatted in the price's currency; an unknown currency is shown as USD.
     */
    public static String getPricePerPeriod(ProductDetails details, int periods) {
        double price = PriceUtil.getPriceAmount(details) / 1000000.0 / Math.max(periods, 1);
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(PriceUtil.getRegionKey(details)));
        } catch (RuntimeException e) {
            format.setCurrency(Currency.getInstance("USD"));
        }
        format.setRoundingMode(RoundingMode.UP);
        return format.format(price);
    }
}
