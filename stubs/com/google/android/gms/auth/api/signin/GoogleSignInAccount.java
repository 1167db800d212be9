// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): a signed-in Google account.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

/**
 * Only id and email, unlike the real account.
 */
public final class GoogleSignInAccount {

    private final String id;
    private final String email;

    public GoogleSignInAccount(@Nullable String id, @Nullable String email) {
        this.id = id;
        this.email = email;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getEmail() {
        return email;
    }
}
