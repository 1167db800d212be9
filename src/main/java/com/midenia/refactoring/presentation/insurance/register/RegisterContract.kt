/*
 * Registration screen contract: the view shows progress, errors and password visibility; the
 * presenter takes the submitted credentials and names, the existing-customer tap and the
 * show-password toggle.
 */
package com.midenia.refactoring.presentation.insurance.register

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface RegisterContract {

    interface View : HeaderContract.View {
        fun setProgressView(visible: Boolean)
        fun showError(error: String)
        fun showNoValidPasswordError()
        fun showNoInternetError()
        fun showPassword()
        fun hidePassword()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onSubmitClick(username: String, password: String, lastName: String, firstName: String)
        fun onExistingCustomerClick()
        fun onShowPasswordChanged(checked: Boolean)
    }
}
