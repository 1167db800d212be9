/*
 * Pairs the signed-in insurance home with its presenter: four taps go in, and the e-mail line and
 * continue-quote visibility come out.
 */
package com.midenia.refactoring.presentation.insurance.myquotes

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface MyQuotesContract {

    interface View : HeaderContract.View {
        fun showUserEmail(email: String)
        fun showIncompleteQuoteButton(visible: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onNewQuoteClick()
        fun onContinueQuoteClick()
        fun onRetrieveQuotesClick()
        fun onLogoutClick()
    }
}
