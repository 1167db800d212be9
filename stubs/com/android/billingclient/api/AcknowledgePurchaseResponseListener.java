// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): acknowledge answer.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
