/*
 * Pairs a view that adds nothing to the header view with a presenter that adds three user-action
 * callbacks to the header presenter.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface InAppPurchaseContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter {

        fun onUnlockExtraTopicsClick()

        fun onSuccessMessageWasShowed()

        fun onLoginButtonClick()
    }
}
