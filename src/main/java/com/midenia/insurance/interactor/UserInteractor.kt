/*
 * Declares the user-facing account and quote operations: a password check, the three sign-in paths
 * and registration as Completables, and logout and credentials. It also holds URL tests that tell
 * new, incomplete, complete, retrieve and insurance quote pages apart.
 */
package com.midenia.insurance.interactor

import com.midenia.insurance.data.model.UserCredentials
import io.reactivex.Completable

interface UserInteractor {
    fun isValidPassword(password: String): Boolean

    fun auth(email: String, password: String): Completable

    fun facebookAuth(userId: String, email: String): Completable

    fun googleAuth(userId: String, email: String): Completable

    fun register(username: String, password: String, firstName: String, lastName: String): Completable

    fun logout()

    fun userCredentials(): UserCredentials?

    fun newQuoteUrl(): String

    fun incompleteQuoteUrl(): String?

    fun hasIncompleteQuote(): Boolean

    /**
     * Takes the opened URL along with whether it is a complete quote.
     */
    fun onQuoteUrlOpened(url: String, isCompleQuote: Boolean)

    fun isCompleteQuote(url: String): Boolean

    fun retrieveQuotesUrl(): String

    fun isRetrieveUrl(url: String): Boolean

    fun isLoggedIn(): Boolean

    fun isInsuranceUrl(url: String): Boolean

    fun wasFirstQuoteMade(): Boolean
}
