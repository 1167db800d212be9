/*
 * Splash screen contract: the view can reveal a start button, and taps on it go to the presenter.
 */
package com.midenia.refactoring.presentation.launch.splash

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface SplashContract {

    interface View : BaseView {
        fun showStartButton()
    }

    interface Presenter : BasePresenter {
        fun onStartButtonClicked()
    }
}
