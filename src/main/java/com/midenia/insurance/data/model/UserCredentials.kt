/*
 * Holds a user's token, uuid and e-mail together as one value.
 */
package com.midenia.insurance.data.model

data class UserCredentials(val token: String, val uuid: String, val email: String)
