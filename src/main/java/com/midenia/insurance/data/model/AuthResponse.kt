package com.midenia.insurance.data.model

/**
 * isResponse is true on success; autologin is then the session token and uuid the member id.
 */
data class AuthResponse(
    val isResponse: Boolean,
    val autologin: String,
    val uuid: String,
    val message: String
)
