/*
 * Implements sign-in, registration and local session state on top of FinancialsApi and one private
 * SharedPreferences file. Network calls run on the io scheduler and deliver results on the Android
 * main thread. A successful auth response stores the token, uuid and email, and userCredentials
 * reads them back only when all three are present. Social sign-in registers first and then
 * authenticates. The same file also holds an incomplete-quote URL, which expires 120 minutes after
 * it is saved, and a first-quote flag; logout clears every key.
 */
package com.midenia.insurance.data

import android.content.Context

import com.midenia.insurance.data.model.AuthRequest
import com.midenia.insurance.data.model.AuthResponse
import com.midenia.insurance.data.model.RegisterRequest
import com.midenia.insurance.data.model.RegisterResponse
import com.midenia.insurance.data.model.UserCredentials
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.QuoteIncompleteTimeout

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val FINANCIALS_API_KEY = "YOUR_FINANCIALS_API_KEY"

class UserRepositoryImpl(
    val context: Context,
    val financialsApi: FinancialsApi,
    val analytics: Analytics
) : UserRepository {

    private val PREFERENCES_NAME = "insuranceRepoPreferences"
    private val TOKEN = "token"
    private val UUID = "uuid"
    private val EMAIL = "email"
    private val INCOMPLETE_QUOTE_URL = "incompleteQuoteUrl"
    private val INCOMPLETE_QUOTE_TIME = "incompleteQuoteTime"
    private val FIRST_QUOTE_WAS_MADE = "quoteWasMade"

    private val FACEBOOK_PROVIDER = "facebook"
    private val GOOGLE_PROVIDER = "google"

    override fun auth(email: String, password: String): Completable =
        financialsApi.auth(
            authRequest(email, password)
        ).flatMapCompletable {
            handleAuthResponse(it, email)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    override fun facebookAuth(
        userId: String,
        email: String
    ): Completable = providerAuth(userId, email, FACEBOOK_PROVIDER)


    override fun googleAuth(
        userId: String,
        email: String
    ): Completable = providerAuth(userId, email, GOOGLE_PROVIDER)


    // Registration errors are ignored; authentication runs afterwards in any case
    private fun providerAuth(userId: String, email: String, provider: String): Completable =
        financialsApi.register(
            providerRegisterRequest(userId, email, provider)
        ).flatMapCompletable {
            handleRegisterResponse(it)
        }.onErrorComplete().andThen(
            financialsApi.auth(
                providerAuthRequest(userId, email, provider)
            )
        ).flatMapCompletable {
            // Auth errors are not swallowed, so a rejected sign-in reaches the subscriber as
            // AuthException.
            handleAuthResponse(it, email)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): Completable =
        financialsApi.register(
            registerRequest(email, password, firstName, lastName)
        ).flatMapCompletable {
            // Unlike in providerAuth, a RegisterException ends the chain before auth(email,
            // password) runs.
            handleRegisterResponse(it)
        }.andThen(auth(email, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * clear removes every key in this file, including the incomplete quote and the first-quote
     * flag, not only the credentials.
     */
    override fun logout() = getPreferences(context).edit().clear().apply()

    /**
     * Stores the token from autologin, the uuid, and the email the caller passed in rather than
     * one from the response. Each value is saved with a separate apply. When isResponse is false,
     * nothing is written and the message goes into AuthException.
     */
    private fun handleAuthResponse(authResponse: AuthResponse, email: String): Completable =
        if (authResponse.isResponse) {
            saveToken(authResponse.autologin)
            saveUuid(authResponse.uuid)
            saveEmail(email)
            Completable.complete()
        } else Completable.error(UserRepository.AuthException(authResponse.message))

    private fun handleRegisterResponse(registerResponse: RegisterResponse): Completable =
        if (!registerResponse.isResponse)
            Completable.error(UserRepository.RegisterException(registerResponse.message))
        else Completable.complete()

    private fun saveToken(token: String) =
        getPreferences(context).edit().putString(TOKEN, token).apply()

    private fun saveUuid(uuid: String) =
        getPreferences(context).edit().putString(UUID, uuid).apply()

    private fun saveEmail(email: String) =
        getPreferences(context).edit().putString(EMAIL, email).apply()

    /**
     * Returns null unless all three values exist, so a partly written session counts as signed
     * out.
     */
    override fun userCredentials(): UserCredentials? {
        val token = getPreferences(context).getString(TOKEN, null)
        val uuid = getPreferences(context).getString(UUID, null)
        val email = getPreferences(context).getString(EMAIL, null)
        return if (token != null && uuid != null && email != null) {
            UserCredentials(token, uuid, email)
        } else null
    }

    /**
     * The URL and its save time go into one edit; the time drives expiry in incompleteQuoteUrl.
     */
    override fun saveIncompleteQuoteUrl(url: String) =
        getPreferences(context).edit()
            .putString(INCOMPLETE_QUOTE_URL, url)
            .putLong(INCOMPLETE_QUOTE_TIME, System.currentTimeMillis())
            .apply()

    /**
     * Putting a null string removes the URL key, so incompleteQuoteUrl then returns null early.
     */
    override fun deleteIncompleteQuoteUrl() = getPreferences(context).edit()
        .putLong(INCOMPLETE_QUOTE_TIME, 0).putString(INCOMPLETE_QUOTE_URL, null).apply()


    override fun incompleteQuoteUrl(): String? {
        val preferences = getPreferences(context)
        val incompleteQuoteUrl = preferences
            .getString(INCOMPLETE_QUOTE_URL, null) ?: return null
        val creatingTime = preferences.getLong(INCOMPLETE_QUOTE_TIME, 0)
        // Integer division floors to whole minutes: a URL saved 119 minutes 59 seconds ago gives
        // 119 and stays valid, while one saved 120 minutes ago gives 120 and expires. A missing
        // time reads as 0, which makes the difference huge, so that URL expires.
        val diffMinutes = (System.currentTimeMillis() - creatingTime) / (60 * 1000)
        // A saved incomplete quote expires after 120 minutes, and is then removed
        return if (diffMinutes >= 120) {
            // The entry is deleted here, so QuoteIncompleteTimeout is logged only on the first
            // read after expiry.
            deleteIncompleteQuoteUrl()
            analytics.logEvent(QuoteIncompleteTimeout)
            null
        } else incompleteQuoteUrl
    }

    /**
     * In this class the flag is only ever set to true, and only logout clears it.
     */
    override fun quoteWasMade() = getPreferences(context).edit()
        .putBoolean(FIRST_QUOTE_WAS_MADE, true).apply()

    override fun wasFirstQuoteMade(): Boolean =
        getPreferences(context).getBoolean(FIRST_QUOTE_WAS_MADE, false)

    private fun getPreferences(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Password sign-in sends an empty uuid and provider. Provider sign-in does the reverse: it
     * sends an empty password and puts the userId in uuid.
     */
    private fun authRequest(email: String, password: String) = AuthRequest(
        email = email,
        password = password,
        apiKey = FINANCIALS_API_KEY,
        uuid = "",
        provider = ""
    )

    private fun providerAuthRequest(userId: String, email: String, provider: String) =
        AuthRequest(
            apiKey = FINANCIALS_API_KEY,
            password = "",
            provider = provider,
            uuid = userId,
            email = email
        )

    private fun registerRequest(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ) =
        RegisterRequest(
            email = email,
            password = password,
            firstName = firstName,
            lastName = lastName,
            apiKey = FINANCIALS_API_KEY
        )

    /**
     * The social account id goes into providerId here, but into uuid in providerAuthRequest.
     */
    private fun providerRegisterRequest(userId: String, email: String, provider: String) =
        RegisterRequest(
            email = email,
            password = "",
            providerId = userId,
            providerType = provider,
            apiKey = FINANCIALS_API_KEY
        )
}
