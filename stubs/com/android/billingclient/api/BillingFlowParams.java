// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): the product a purchase flow is for.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        @NonNull
        public Builder setSkuDetails(@NonNull SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            // Unlike Play Billing, whose build() throws when no SkuDetails was set, this stub
            // builds with null.
            return new BillingFlowParams(skuDetails);
        }
    }
}
