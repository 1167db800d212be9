/*
 * Registration reply: a success flag plus the server's message.
 */
package com.midenia.insurance.data.model

data class RegisterResponse(val isResponse: Boolean, val message: String)
