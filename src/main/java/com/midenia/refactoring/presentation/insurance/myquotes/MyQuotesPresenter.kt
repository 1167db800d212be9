/*
 * Drives the signed-in insurance home from UserInteractor. Each resume re-reads the credentials
 * and whether an unfinished quote exists, and every tap routes through InsuranceNavigator.
 */
package com.midenia.refactoring.presentation.insurance.myquotes

import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class MyQuotesPresenter(
    private val view: MyQuotesContract.View,
    navigator: Navigator,
    private val insuranceNavigator: InsuranceNavigator,
    private val userInteractor: UserInteractor
) : HeaderPresenter(navigator), MyQuotesContract.Presenter {

    override fun onResume() {
        super.onResume()
        // With no credentials, the e-mail line is left as it was.
        userInteractor.userCredentials()?.let { view.showUserEmail(it.email) }
        view.showIncompleteQuoteButton(userInteractor.hasIncompleteQuote())
    }

    override fun onNewQuoteClick() {
        insuranceNavigator.showNewQuote()
    }

    override fun onContinueQuoteClick() {
        // Checks again at tap time: if the quote is gone since the last resume, the button is
        // hidden instead of navigating.
        if (userInteractor.hasIncompleteQuote()) {
            insuranceNavigator.showIncompleteQuote()
        } else {
            view.showIncompleteQuoteButton(false)
        }
    }

    override fun onRetrieveQuotesClick() {
        insuranceNavigator.showResults(userInteractor.retrieveQuotesUrl())
    }

    override fun onLogoutClick() {
        // Logs out before navigating, so the auth screen starts signed out.
        userInteractor.logout()
        insuranceNavigator.showAuthFragment()
    }
}
