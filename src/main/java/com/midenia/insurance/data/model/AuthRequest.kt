package com.midenia.insurance.data.model

/**
 * An empty provider means e-mail and password; otherwise uuid is the user's id at that provider.
 */
data class AuthRequest(
    val email: String,
    val password: String,
    val apiKey: String,
    val uuid: String,
    val provider: String
)
