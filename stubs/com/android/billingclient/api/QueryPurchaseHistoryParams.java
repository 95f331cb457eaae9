// Stand-in for Play Billing's QueryPurchaseHistoryParams (not served here): the product type asked for.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryPurchaseHistoryParams params = new QueryPurchaseHistoryParams();

        public Builder setProductType(String type) {
            params.productType = type;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return params;
        }
    }
}
