// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): there are no Google Play
// services here, so sign-in is unavailable: the task read from a sign-in result fails, unless a test
// has set an account with setTestAccount, then it succeeds with that account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Test only: the account later sign-ins succeed with; null (the default) makes them fail. */
    public static void setTestAccount(@Nullable GoogleSignInAccount account) {
        testAccount = account;
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Activity activity, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account != null) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new Exception("12501: Google sign-in is not available"));
    }
}
