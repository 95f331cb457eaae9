// Stand-in for Play Billing's BillingFlowParams (not served here): what a purchase flow buys.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> products = new ArrayList<>();
    final List<SkuDetails> skus = new ArrayList<>();
    SubscriptionUpdateParams update;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The product ids this flow buys. */
    List<String> productIds() {
        List<String> ids = new ArrayList<>();
        for (ProductDetailsParams p : products) ids.add(p.details.c);
        for (SkuDetails s : skus) ids.add(s.sku);
        return ids;
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            params.products.addAll(list);
            return this;
        }

        public Builder setSkuDetailsList(List<SkuDetails> list) {
            params.skus.addAll(list);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams update) {
            params.update = update;
            return this;
        }

        /**
         * An empty params object builds here, where Play's build() throws when no product details
         * were given.
         */
        public BillingFlowParams build() {
            return params;
        }
    }

    public static final class ProductDetailsParams {
        ProductDetails details;
        String offerToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details) {
                params.details = details;
                return this;
            }

            public Builder setOfferToken(String token) {
                params.offerToken = token;
                return this;
            }

            /**
             * Nothing is checked here, where Play's build() throws when the details are missing or
             * a subscription has no offer token.
             */
            public ProductDetailsParams build() {
                return params;
            }
        }
    }

    public static final class SubscriptionUpdateParams {
        String oldPurchaseToken;
        int replaceProrationMode;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SubscriptionUpdateParams params = new SubscriptionUpdateParams();

            public Builder setOldPurchaseToken(String token) {
                params.oldPurchaseToken = token;
                return this;
            }

            public Builder setReplaceProrationMode(int mode) {
                params.replaceProrationMode = mode;
                return this;
            }

            public SubscriptionUpdateParams build() {
                return params;
            }
        }
    }
}
