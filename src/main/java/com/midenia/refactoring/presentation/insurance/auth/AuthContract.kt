/*
 * Pairs the insurance sign-in screen with its presenter: the view passes social sign-in ids and
 * e-mail or a create-account request, and the presenter shows progress, errors or help.
 */
package com.midenia.refactoring.presentation.insurance.auth

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface AuthContract {

    interface View : HeaderContract.View {
        fun setProgressView(visible: Boolean)
        fun showError(error: String)
        fun showInsuranceHelp()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onFacebookLogin(userId: String, email: String)
        fun onGoogleLogin(userId: String, email: String)
        fun onCreateAccountClick()
    }
}
