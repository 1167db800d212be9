/*
 * Pairs a view that plays a video by file name with a presenter handling cancel clicks and
 * playback completion.
 */
package com.midenia.refactoring.presentation.hpt.intro

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface IntroductionVideoContract {

    interface View : BaseView {

        fun showVideo(fileName: String)

    }

    interface Presenter : BasePresenter {

        fun onCancelClick()

        fun onVideoFinished()

    }
}
