/*
 * Pairs the e-mail login screen with its presenter: the view passes on submits, new-customer taps
 * and the show-password toggle, and the presenter answers with progress, errors and password
 * visibility.
 */
package com.midenia.refactoring.presentation.insurance.login

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface LoginContract {

    interface View : HeaderContract.View {
        fun setProgressView(visible: Boolean)
        fun showError(error: String)
        fun showNoInternetError()
        fun showPassword()
        fun hidePassword()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onSubmitClick(email: String, password: String)
        fun onNewCustomerClick()
        fun onShowPasswordChanged(checked: Boolean)
    }
}
