package com.midenia.refactoring.data.user

/**
 * A signed-in user; the account gives access until [validUntil] (ms since the epoch).
 */
data class UserInfo(val name: String, val email: String, val validUntil: Long) {
    fun isDateValid(): Boolean = System.currentTimeMillis() <= validUntil
}
