/*
 * Wraps the user repository with sign-in, registration, analytics events and the insurance quote
 * web flow. Each sign-in call returns the repository's Completable with a success event attached,
 * so the event is logged only when that call completes, not when it fails. Quote URLs are built
 * from InsuranceRepo templates by putting in the stored member's uuid and email, and they fall
 * back to "about:blank" when no credentials are stored. When a quote page opens, onQuoteUrlOpened
 * either stores the URL as incomplete or, for a complete quote, logs it, clears the stored URL and
 * records the quote in both the repository and the access service.
 */
package com.midenia.insurance.interactor

import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.data.UserRepository
import com.midenia.insurance.data.model.UserCredentials
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.EmailLoginSuccess
import com.midenia.refactoring.data.analytics.FbLoginSuccess
import com.midenia.refactoring.data.analytics.GoogleLoginSuccess
import com.midenia.refactoring.data.analytics.InsuranceLogout
import com.midenia.refactoring.data.analytics.QuoteFinished

import io.reactivex.Completable

class UserInteractorImpl(
    private val userRepository: UserRepository,
    private val accessService: AccessService,
    private val analytics: Analytics
) : UserInteractor {

    private val blankUrl = "about:blank"

    override fun isValidPassword(password: String): Boolean {
        // Needs at least 8 characters and at least one digit anywhere, so "password1" passes,
        // while "password" (no digit) and "pass1" (5 characters) fail.
        return password.length >= 8 && password.contains("[0-9]".toRegex())
    }

    override fun auth(email: String, password: String): Completable {
        // doOnComplete fires only on successful completion, so a failed login logs nothing.
        return userRepository.auth(email, password).doOnComplete {
            analytics.logEvent(EmailLoginSuccess)
        }
    }

    override fun facebookAuth(userId: String, email: String): Completable {
        return userRepository.facebookAuth(userId, email).doOnComplete {
            analytics.logEvent(FbLoginSuccess)
        }
    }

    override fun googleAuth(userId: String, email: String): Completable {
        return userRepository.googleAuth(userId, email).doOnComplete {
            analytics.logEvent(GoogleLoginSuccess)
        }
    }

    override fun register(email: String, password: String, firstName: String, lastName: String): Completable {
        return userRepository.register(email, password, firstName, lastName)
    }

    override fun logout() {
        // The logout event is logged before the repository clears the session.
        analytics.logEvent(InsuranceLogout)
        userRepository.logout()
    }

    override fun userCredentials(): UserCredentials? {
        return userRepository.userCredentials()
    }

    /**
     * The placeholder values are replaced with the member's uuid and email; with no stored
     * credentials the result is "about:blank".
     */
    override fun newQuoteUrl(): String =
        userCredentials()?.let {
            // The email is replaced only where its placeholder follows "=", while every occurrence
            // of the member id placeholder is replaced.
            InsuranceRepo.newQuoteUrlTemplate
                .replace(InsuranceRepo.memberId, it.uuid)
                .replace("=" + InsuranceRepo.email, "=" + it.email)
        } ?: blankUrl

    override fun incompleteQuoteUrl(): String? {
        return userRepository.incompleteQuoteUrl()
    }

    /**
     * True only when a stored incomplete URL exists and is non-empty, so null and "" count alike.
     */
    override fun hasIncompleteQuote() = !incompleteQuoteUrl().isNullOrEmpty()

    override fun onQuoteUrlOpened(url: String, isCompleQuote: Boolean) {
        if (isCompleQuote) {
            // For a finished quote, the event is logged, the stored incomplete URL is dropped and
            // the first-quote state is recorded for both the user and content access.
            analytics.logEvent(QuoteFinished)
            userRepository.deleteIncompleteQuoteUrl()
            userRepository.quoteWasMade()
            accessService.firstInsuranceQuotesWasMade()
        } else {
            // Any opened URL not judged complete is stored, which is what hasIncompleteQuote later
            // reports.
            userRepository.saveIncompleteQuoteUrl(url)
        }
    }

    override fun isCompleteQuote(url: String): Boolean {
        // Plain substring match: the URL is complete if it contains any listed parameter, and
        // false if the list is empty.
        return InsuranceRepo.completeQuoteParam.any { url.contains(it) }
    }

    override fun retrieveQuotesUrl() = userCredentials()?.let {
        // Only the member id is put into this template, with no email.
        InsuranceRepo.retrieveQuoteTemplate
            .replace(InsuranceRepo.memberId, it.uuid)
    } ?: blankUrl

    override fun isRetrieveUrl(url: String): Boolean {
        return url.contains(InsuranceRepo.retrieveUrlIndicator)
    }

    override fun isLoggedIn(): Boolean {
        return userCredentials() != null
    }

    override fun isInsuranceUrl(url: String): Boolean {
        // Substring match, so a listed domain found anywhere in the URL, including its path or
        // query, counts as allowed.
        return InsuranceRepo.allowedDomains.any { url.contains(it) }
    }

    override fun wasFirstQuoteMade(): Boolean {
        return userRepository.wasFirstQuoteMade()
    }
}
