/*
 * Screen changes the insurance presenters request; fragments obtain it by casting their host
 * activity.
 */
package com.midenia.refactoring.presentation.insurance

interface InsuranceNavigator {
    fun showAuthFragment()
    fun showLoginFragment()
    fun showRegisterFragment()
    fun showMyQuotes()
    fun showNewQuote()
    fun showQuote(url: String)
    fun showResults(url: String)
    fun showIncompleteQuote()
}
