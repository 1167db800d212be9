// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): a response code with its message.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    /**
     * Only this package can make one here; Play Billing also offers a public newBuilder().
     */
    BillingResult(int responseCode, @NonNull String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + ", debugMessage=" + debugMessage + "}";
    }
}
