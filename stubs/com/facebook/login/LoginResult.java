// Stand-in for the Facebook SDK login (com.facebook.login): a successful login.
package com.facebook.login;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(@NonNull AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
