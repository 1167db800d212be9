/*
 * Island choice screen: the view shows the current island, and the presenter takes a picked island
 * and the Next tap.
 */
package com.midenia.refactoring.presentation.launch.select_island

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface SelectIslandContract {

    interface View : BaseView {
        fun setCurrentIsland(island: String)
    }

    interface Presenter : BasePresenter {
        fun onIslandSelect(island: String)
        fun onNextClick()
    }
}
