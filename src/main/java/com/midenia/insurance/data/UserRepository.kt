/*
 * Declares the account operations used by the insurance flow: e-mail, Facebook and Google sign-in
 * and registration as Completables. It also covers logout, stored credentials, the saved
 * incomplete quote URL and a first-quote flag.
 */
package com.midenia.insurance.data

import com.midenia.insurance.data.model.UserCredentials
import io.reactivex.Completable

interface UserRepository {
    fun auth(email: String, password: String): Completable

    fun facebookAuth(userId: String, email: String): Completable

    fun googleAuth(userId: String, email: String): Completable

    fun register(email: String, password: String, firstName: String, lastName: String): Completable

    fun logout()

    fun userCredentials(): UserCredentials?

    fun saveIncompleteQuoteUrl(url: String)

    fun deleteIncompleteQuoteUrl()

    fun incompleteQuoteUrl(): String?

    fun quoteWasMade()

    fun wasFirstQuoteMade(): Boolean

    class AuthException(message: String) : Exception(message)

    class RegisterException(message: String) : Exception(message)
}
