// Stand-in for Play Billing's ProductDetails (not served here): one product with its price. The
// one-letter fields and a() are the R8 names the app reads (c id, d type, e title, f name,
// g description, j subscription offers, a() one-time offer).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    public final String c, d, e, f, g;
    public final List<SubscriptionOfferDetails> j;
    private final OneTimePurchaseOfferDetails oneTime;

    ProductDetails(String productId, String productType, String formattedPrice, long micros, String currency) {
        c = productId;
        d = productType;
        // Title (e) and name (f) both take the product id, and description (g) is empty; Play
        // Billing fills these from the product's store listing.
        e = productId;
        f = productId;
        g = "";
        PricingPhase phase = new PricingPhase(formattedPrice, micros, currency);
        boolean subs = BillingClient.ProductType.SUBS.equals(productType);
        // A subscription gets one offer, with a token made from its id and a single pricing phase;
        // Play Billing returns the offers and phases configured for the product.
        j = subs ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId, phase)) : null;
        oneTime = subs ? null : new OneTimePurchaseOfferDetails(formattedPrice, micros, currency);
    }

    public OneTimePurchaseOfferDetails a() {
        return oneTime;
    }

    public String getProductId() {
        return c;
    }

    public String getProductType() {
        return d;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return j;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTime;
    }

    public static final class SubscriptionOfferDetails {
        public final PricingPhases b;
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            b = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return b;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> a;

        PricingPhases(List<PricingPhase> phases) {
            a = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return a;
        }
    }

    /** a formatted price, b price in micros, c currency code. */
    public static final class PricingPhase {
        public final String a;
        public final long b;
        public final String c;

        PricingPhase(String formattedPrice, long micros, String currency) {
            a = formattedPrice;
            b = micros;
            c = currency;
        }

        public String getFormattedPrice() {
            return a;
        }

        public long getPriceAmountMicros() {
            return b;
        }

        public String getPriceCurrencyCode() {
            return c;
        }
    }

    /** a formatted price, b price in micros, c currency code. */
    public static final class OneTimePurchaseOfferDetails {
        public final String a;
        public final long b;
        public final String c;

        OneTimePurchaseOfferDetails(String formattedPrice, long micros, String currency) {
            a = formattedPrice;
            b = micros;
            c = currency;
        }

        public String getFormattedPrice() {
            return a;
        }

        public long getPriceAmountMicros() {
            return b;
        }

        public String getPriceCurrencyCode() {
            return c;
        }
    }
}
