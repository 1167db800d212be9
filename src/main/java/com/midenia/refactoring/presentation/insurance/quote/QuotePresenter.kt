/*
 * Picks the quote page to load from the mode, then steers navigation and tidies each insurance
 * page once it has loaded. Urls starting with the close url pop the screen, non-insurance urls are
 * logged and opened outside, and insurance urls load in place. After an insurance page finishes,
 * it runs three hide scripts, adds a quotes-exist check in Results mode, and reports each
 * non-retrieve url with its completeness to UserInteractor.
 */
package com.midenia.refactoring.presentation.insurance.quote

import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.QuotePurchaseSelected
import com.midenia.refactoring.data.analytics.QuoteRestored
import com.midenia.refactoring.data.analytics.QuoteStarted
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class QuotePresenter(
    private val view: QuoteContract.View,
    navigator: Navigator,
    private val userInteractor: UserInteractor,
    private val analytics: Analytics,
    private val mode: QuoteMode,
    private val url: String?
) : HeaderPresenter(navigator), QuoteContract.Presenter {

    override fun onViewReady() {
        val startUrl = when (mode) {
            QuoteMode.New -> {
                analytics.logEvent(QuoteStarted)
                userInteractor.newQuoteUrl()
            }
            QuoteMode.Incomplete -> {
                val incomplete = userInteractor.incompleteQuoteUrl()
                // A null or empty url both fall back to a new quote, logged as started rather than
                // restored.
                if (incomplete.isNullOrEmpty()) {
                    analytics.logEvent(QuoteStarted)
                    userInteractor.newQuoteUrl()
                } else {
                    analytics.logEvent(QuoteRestored)
                    incomplete
                }
            }
            // In Url or Results mode, a missing url falls back to the saved-quotes address.
            QuoteMode.Url, QuoteMode.Results -> url ?: userInteractor.retrieveQuotesUrl()
        }
        view.loadUrl(startUrl)
    }

    override fun onUrlLoading(url: String): Boolean {
        if (url.startsWith(InsuranceRepo.closeWebViewUrl)) {
            navigator.back()
            return true
        }
        // This check comes after the close-url check, so a url with the close prefix is never
        // opened outside.
        if (!userInteractor.isInsuranceUrl(url)) {
            analytics.logEvent(QuotePurchaseSelected)
            view.openExternalUrl(url)
            return true
        }
        return false
    }

    override fun onPageStarted() {
        view.setProgressView(true)
    }

    override fun onPageFinished(url: String) {
        view.setProgressView(false)
        // Progress hides for every page, but the scripts run only on insurance pages.
        if (!userInteractor.isInsuranceUrl(url)) return

        view.runScript(InsuranceRepo.hideHeaderCommand)
        view.runScript(InsuranceRepo.hideFooterCommand)
        view.runScript(InsuranceRepo.hideLogoCommand)
        if (mode == QuoteMode.Results) {
            view.runScript(InsuranceRepo.checkQuotesExistCommand)
        }
        if (!userInteractor.isRetrieveUrl(url)) {
            userInteractor.onQuoteUrlOpened(url, userInteractor.isCompleteQuote(url))
        }
    }
}

enum class QuoteMode { New, Incomplete, Url, Results }
