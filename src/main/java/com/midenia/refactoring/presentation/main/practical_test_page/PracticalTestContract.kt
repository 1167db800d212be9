/*
 * Extends the header contract: the presenter takes link clicks and video-file clicks, and the view
 * opens a given URL.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticalTestContract {

    interface View : HeaderContract.View {
        fun openOdiLink(url: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onOdiLinkClicked()
        fun onMovingOffVideoClick(videoFile: String)
    }
}
