/*
 * Base presenter for top-bar screens: menu and back taps go straight to the shared navigator,
 * which subclasses can also use.
 */
package com.midenia.refactoring.presentation.main.header

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.base.BasePresenterImpl

open class HeaderPresenter(val navigator: Navigator) : BasePresenterImpl(), HeaderContract.Presenter {

    override fun onMenuButtonClicked() {
        navigator.showMenu()
    }

    override fun onBackButtonClicked() {
        navigator.back()
    }
}
