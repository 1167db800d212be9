/*
 * Registration payload; the name and provider fields default to empty when omitted.
 */
package com.midenia.insurance.data.model

data class RegisterRequest(
    val email: String,
    val password: String,
    val firstName: String = "",
    val lastName: String = "",
    val providerId: String = "",
    val providerType: String = "",
    val apiKey: String
)
