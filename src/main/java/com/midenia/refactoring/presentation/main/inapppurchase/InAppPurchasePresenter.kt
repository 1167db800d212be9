/*
 * Routes each action to the navigator. The unlock action opens the share page and login opens the
 * user login page. A shown success message first updates the menu and then steps back.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class InAppPurchasePresenter(navigator: Navigator) : HeaderPresenter(navigator),
    InAppPurchaseContract.Presenter {

    override fun onUnlockExtraTopicsClick() {
        navigator.showShareFragment()
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    override fun onLoginButtonClick() {
        navigator.showUserLoginFragment()
    }
}
