// Stand-in for Play Billing's legacy SkuDetails (not served here): one product's id, type and price.
package com.android.billingclient.api;

public final class SkuDetails {
    final String sku, type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    /**
     * Every product gets the same fixed price, micros and currency here; Play Billing reports each
     * product's own.
     */
    public String getPrice() {
        return BillingClient.PRICE;
    }

    public long getPriceAmountMicros() {
        return BillingClient.PRICE_MICROS;
    }

    public String getPriceCurrencyCode() {
        return BillingClient.CURRENCY;
    }
}
