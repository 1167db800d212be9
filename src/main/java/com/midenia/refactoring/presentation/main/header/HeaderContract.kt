package com.midenia.refactoring.presentation.main.header

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

/**
 * Screens with the top bar: its menu and back buttons reach the presenter.
 */
interface HeaderContract {

    interface View : BaseView

    interface Presenter : BasePresenter {
        fun onMenuButtonClicked()
        fun onBackButtonClicked()
    }
}
