/*
 * Captures a purchase's currency and two country codes at construction and writes them as one line
 * through ErrorLogger each time log is called.
 */
package com.mingle.twine.models;

import network.request.ErrorLogger;

/**
 * The currency and countries of a store purchase, written to the log.
 */
public class TransactionLog {

    private final String currency;
    private final String currencyCountryCode;
    private final String purchaseCountryCode;

    public TransactionLog(String currency, String currencyCountryCode, String purchaseCountryCode) {
        this.currency = currency;
        this.currencyCountryCode = currencyCountryCode;
        this.purchaseCountryCode = purchaseCountryCode;
    }

    public void log() {
        // A null field appears as the text null, since string concatenation turns null into
        // "null".
        ErrorLogger.logMessage("TransactionLog", "currency=" + currency + " currency_country_code="
                + currencyCountryCode + " purchase_country_code=" + purchaseCountryCode);
    }
}
