/*
 * Holds the registration logic: it checks the password locally before any request, then subscribes
 * to the interactor's register result, which either completes or fails. Success opens the quotes
 * screen, and failures are split into server-reported registration errors and everything else.
 * Subscriptions go into a CompositeDisposable that is cleared in onDestroyView, so a finished
 * request no longer drives a view that has been torn down.
 */
package com.midenia.refactoring.presentation.insurance.register

import com.midenia.insurance.data.UserRepository
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class RegisterPresenter(
        val view: RegisterContract.View,
        navigator: Navigator,
        val insuranceNavigator: InsuranceNavigator,
        val userInteractor: UserInteractor
) : HeaderPresenter(navigator), RegisterContract.Presenter {

    /**
     * clear() is used on teardown, not dispose(), so this container stays usable and later
     * subscriptions on the same presenter are still tracked.
     */
    private var disposable = CompositeDisposable()
    override fun onSubmitClick(username: String, password: String, lastName: String, firstName: String) {
        // A rejected password never starts a request or shows progress.
        if (!userInteractor.isValidPassword(password)) {
            view.showNoValidPasswordError()
        } else {
            // Progress is shown before subscribing, and both the success and error callbacks hide
            // it again.
            view.setProgressView(true)
            disposable += userInteractor.register(
                    username = username,
                    password = password,
                    lastName = lastName,
                    firstName = firstName
            )
                    .subscribe(
                            Action {
                                view.setProgressView(false)
                                insuranceNavigator.showMyQuotes()
                            },
                            Consumer<Throwable> { exception ->
                                view.setProgressView(false)
                                // Only RegisterException messages are shown verbatim; any other
                                // throwable is reported as a connectivity problem.
                                if (exception is UserRepository.RegisterException) {
                                    view.showError(exception.message!!)
                                } else {
                                    view.showNoInternetError()
                                }
                            }
                    )
        }
    }

    override fun onExistingCustomerClick() {
        insuranceNavigator.showLoginFragment()
    }

    override fun onShowPasswordChanged(checked: Boolean) {
        if (checked) {
            view.showPassword()
        } else {
            view.hidePassword()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }
}
