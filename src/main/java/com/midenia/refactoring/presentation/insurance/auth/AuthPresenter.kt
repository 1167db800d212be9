/*
 * Turns sign-in results from the auth screen into interactor calls and navigation. Facebook and
 * Google logins each subscribe to the matching auth call; success hides progress and opens the
 * quotes screen, while failure hides progress and shows a message. Subscriptions are held in a
 * CompositeDisposable that is cleared in onDestroyView, so no callbacks reach a destroyed view.
 * onResume shows the help dialog once, guarded by a preferences flag.
 */
package com.midenia.refactoring.presentation.insurance.auth

import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable

class AuthPresenter(private val view: AuthContract.View, navigator: Navigator,
                    private val insuranceNavigator: InsuranceNavigator,
                    private val userInteractor: UserInteractor,
                    private val preferences: AppPreferences
) : HeaderPresenter(navigator), AuthContract.Presenter {

    /**
     * Cleared rather than disposed in onDestroyView, so the container still accepts new
     * subscriptions if the view is recreated.
     */
    private var disposable = CompositeDisposable()

    override fun onFacebookLogin(userId: String, email: String) {
        disposable += userInteractor.facebookAuth(userId, email)
            .subscribe({
                view.setProgressView(false)
                insuranceNavigator.showMyQuotes()
            }, { view.apply { setProgressView(false); showError(it.message ?: it.toString()) } })
    }

    override fun onGoogleLogin(userId: String, email: String) {
        disposable += userInteractor.googleAuth(userId, email)
            .subscribe({
                view.setProgressView(false)
                insuranceNavigator.showMyQuotes()
            }, { view.apply { setProgressView(false); showError(it.message ?: it.toString()) } })
    }

    override fun onCreateAccountClick() {
        insuranceNavigator.showRegisterFragment()
    }

    override fun onResume() {
        super.onResume()
        if (!preferences.wasInsuranceHelpShowed()) {
            // The flag is written before the dialog is shown, so the help opens automatically on
            // the first resume only.
            preferences.insuranceHelpWasShowed()
            view.showInsuranceHelp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }
}
