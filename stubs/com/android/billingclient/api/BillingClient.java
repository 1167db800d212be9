// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): there is no Play store here.
// The client connects at once; the store lists no products and owns no purchases, so product lookups
// answer OK with an empty list and a purchase flow answers ITEM_UNAVAILABLE. Only a test's own calls
// (addTestSkuDetails, addTestPurchase) put products or purchases into the store of an application;
// a purchase flow for a listed product then ends with USER_CANCELED, so no purchase is ever made by
// the app itself. Callbacks are delivered on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** The store's contents for one application. */
    private static final class Store {
        final List<SkuDetails> skuDetails = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        int nextOrder = 1;
    }

    private static final Map<Context, Store> STORES = new WeakHashMap<>();

    private static Store storeFor(Context context) {
        synchronized (STORES) {
            Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Store store = STORES.get(key);
            if (store == null) {
                store = new Store();
                STORES.put(key, store);
            }
            return store;
        }
    }

    /** Test only: lists a product in the store of context's application. */
    public static void addTestSkuDetails(@NonNull Context context, @NonNull SkuDetails skuDetails) {
        Store store = storeFor(context);
        synchronized (store) {
            store.skuDetails.add(skuDetails);
        }
    }

    /** Test only: gives the user of context's application a purchased, not yet acknowledged product. */
    public static void addTestPurchase(@NonNull Context context, @NonNull String sku, @NonNull String skuType) {
        Store store = storeFor(context);
        synchronized (store) {
            int n = store.nextOrder++;
            store.purchases.add(new Purchase(sku, skuType, "GPA.TEST-" + n, "test-token-" + n, System.currentTimeMillis()));
        }
    }

    private final Store store;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.store = storeFor(context);
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The flag is set before the callback and the result is always OK. The Play Billing client is
     * ready only once its service connects, and it can report failure.
     */
    public void startConnection(@NonNull final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        // Only the flag changes. No method here checks it, so calls after endConnection still
        // answer from the store, where the Play Billing client answers SERVICE_DISCONNECTED.
        ready = false;
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (store) {
            for (SkuDetails details : store.skuDetails) {
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            }
        });
    }

    @NonNull
    public Purchase.PurchasesResult queryPurchases(@NonNull String skuType) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (store) {
            for (Purchase purchase : store.purchases) {
                if (purchase.skuType.equals(skuType)) {
                    owned.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        boolean listed;
        synchronized (store) {
            listed = store.skuDetails.contains(params.getSkuDetails());
        }
        if (!listed) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken());
        if (purchase != null) {
            synchronized (store) {
                purchase.acknowledged = true;
            }
        }
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
            }
        });
    }

    public void consumeAsync(@NonNull final ConsumeParams params, @NonNull final ConsumeResponseListener listener) {
        Purchase purchase = findPurchase(params.getPurchaseToken());
        if (purchase != null) {
            synchronized (store) {
                store.purchases.remove(purchase);
            }
        }
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(code, ""), params.getPurchaseToken());
            }
        });
    }

    @Nullable
    private Purchase findPurchase(String purchaseToken) {
        synchronized (store) {
            for (Purchase purchase : store.purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // This only returns the builder. In Play Billing 4.x, build() throws
            // IllegalArgumentException unless this was called, while this build() checks only the
            // listener.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
