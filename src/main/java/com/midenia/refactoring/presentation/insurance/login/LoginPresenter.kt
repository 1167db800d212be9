/*
 * Signs an insurance user in through UserInteractor and routes the result. Success opens My
 * Quotes, an AuthException shows its message, and any other error shows the no-connection dialog.
 * Each subscription is kept in a CompositeDisposable that is cleared when the view is destroyed,
 * which disposes any request still running.
 */
package com.midenia.refactoring.presentation.insurance.login

import com.midenia.insurance.data.UserRepository
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter(
    private val view: LoginContract.View,
    navigator: Navigator,
    private val insuranceNavigator: InsuranceNavigator,
    private val userInteractor: UserInteractor
) : HeaderPresenter(navigator), LoginContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onSubmitClick(email: String, password: String) {
        view.setProgressView(true)
        // Only the e-mail is trimmed, so spaces in the password are kept. Each tap subscribes
        // again and adds the new subscription to the same disposable.
        disposable += userInteractor.auth(email.trim(), password)
            .subscribe({
                view.setProgressView(false)
                insuranceNavigator.showMyQuotes()
            }, { error ->
                view.setProgressView(false)
                if (error is UserRepository.AuthException) {
                    view.showError(error.message ?: error.toString())
                } else {
                    view.showNoInternetError()
                }
            })
    }

    override fun onNewCustomerClick() {
        insuranceNavigator.showRegisterFragment()
    }

    override fun onShowPasswordChanged(checked: Boolean) {
        if (checked) view.showPassword() else view.hidePassword()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }
}
