/*
 * Shows the signed-in insurance home and passes its four buttons to MyQuotesPresenter, which
 * refreshes the e-mail line and the continue button on each resume. The presenter receives the
 * host activity cast to InsuranceNavigator, so the host must implement it or creation fails with a
 * ClassCastException. The fragment keeps no state of its own; everything shown is set through the
 * two View methods.
 */
package com.midenia.refactoring.presentation.insurance.myquotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentMyQuotesBinding

/**
 * Home of a signed-in insurance user: new quote, the unfinished quote, saved quotes, log out.
 */
class MyQuotesFragment : HeaderFragment<MyQuotesContract.Presenter, FragmentMyQuotesBinding>(),
    MyQuotesContract.View {

    companion object {
        fun newInstance() = MyQuotesFragment()
    }

    override fun createPresenter(navigator: Navigator): MyQuotesContract.Presenter =
        MyQuotesPresenter(
            view = this,
            navigator = navigator,
            insuranceNavigator = activity as InsuranceNavigator,
            userInteractor = Injection.provideUserInteractor(context)
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyQuotesBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            header.setTitle(getString(R.string.FINANCIALS_CO_UK))
            header.hideActionButton()
            newQuote.setOnClickListener { presenter.onNewQuoteClick() }
            continueQuote.setOnClickListener { presenter.onContinueQuoteClick() }
            retrieveQuotes.setOnClickListener { presenter.onRetrieveQuotesClick() }
            logout.setOnClickListener { presenter.onLogoutClick() }
        }
    }

    override fun showUserEmail(email: String) {
        // If the user has no credentials the presenter never calls this, and the layout's own text
        // stays.
        binding.emailText.text = getString(R.string.Screens_signed_in_as, email)
    }

    override fun showIncompleteQuoteButton(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the button takes no space while hidden.
        binding.continueQuote.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
