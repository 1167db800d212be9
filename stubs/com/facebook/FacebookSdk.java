// Stand-in for the Facebook SDK (com.facebook): no Facebook here; the application id is only kept.
package com.facebook;

import androidx.annotation.Nullable;

public final class FacebookSdk {

    private static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(@Nullable String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    @Nullable
    public static String getApplicationId() {
        return applicationId;
    }
}
