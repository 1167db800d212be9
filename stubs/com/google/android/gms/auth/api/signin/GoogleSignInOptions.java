// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the options of a sign-in request.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

/**
 * Keeps only the email request; the real options also request id, profile and scopes.
 */
public final class GoogleSignInOptions {

    @NonNull
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public boolean isEmailRequested() {
        return requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(@NonNull GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        @NonNull
        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
