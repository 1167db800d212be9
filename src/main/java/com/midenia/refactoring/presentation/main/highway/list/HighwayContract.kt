/*
 * Highway Code list screen: the view shows paragraphs and a rate message and opens a section's
 * page; the presenter takes section taps and hears when the app was rated.
 */
package com.midenia.refactoring.presentation.main.highway.list

import com.midenia.refactoring.presentation.main.header.HeaderContract
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel

interface HighwayContract {

    interface View : HeaderContract.View {
        fun showRateMessage()
        fun showParagraphs(paragraphs: List<ParagraphModel>)
        fun openSectionPage(paragraph: Int, section: Int)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onSectionClick(paragraph: Int, section: Int)
        fun appWasRated()
    }
}
