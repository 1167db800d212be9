// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): a product as the store lists it.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class SkuDetails {

    private final String sku;
    private final String type;
    private final String title;
    private final String price;
    private final String subscriptionPeriod;

    /** Only tests make these, for BillingClient.addTestSkuDetails. */
    public SkuDetails(@NonNull String sku, @NonNull String type, @NonNull String title,
                      @NonNull String price, @NonNull String subscriptionPeriod) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getPrice() {
        return price;
    }

    /** ISO 8601 period such as "P1M"; empty for one-time products. */
    @NonNull
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price + "}";
    }
}
