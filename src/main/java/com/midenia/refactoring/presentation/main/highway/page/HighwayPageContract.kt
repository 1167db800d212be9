/*
 * Page viewer contract: the view shows the page set and the header and steps between pages; the
 * presenter follows the lifecycle and takes next, previous, back and page-change events.
 */
package com.midenia.refactoring.presentation.main.highway.page

import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel

interface HighwayPageContract {

    interface View {
        fun showPages(model: PagesModel)
        fun updateHeader(header: HeaderModel)
        fun showPrevPage()
        fun showNextPage()
    }

    interface Presenter {
        fun onResume()
        fun onPause()
        fun onNextClick()
        fun onPrevClick()
        fun onBackClick()
        fun onPageOpened(position: Int)
    }
}
