// Stand-in for the Facebook SDK (com.facebook): a login's access token.
package com.facebook;

import androidx.annotation.NonNull;

public final class AccessToken {

    private final String token;
    private final String applicationId;
    private final String userId;

    /**
     * The Facebook SDK's constructor also takes permissions, expiry and other fields.
     */
    public AccessToken(@NonNull String token, @NonNull String applicationId, @NonNull String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    public String getApplicationId() {
        return applicationId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }
}
