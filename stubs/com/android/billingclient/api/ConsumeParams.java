// Stand-in for Play Billing's ConsumeParams (not served here): the purchase token it applies to.
package com.android.billingclient.api;

public final class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        /**
         * Play's build() throws when no token is set. This stub accepts none.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
