/*
 * Plays the introduction clip each time the screen resumes, and closes the screen through the
 * navigator when the user cancels or the clip ends; the file name is its only state.
 */
package com.midenia.refactoring.presentation.hpt.intro

import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.hpt.HptNavigator

class IntroductionVideoPresenter(
    private val view: IntroductionVideoContract.View,
    private val navigator: HptNavigator
) : BasePresenterImpl(), IntroductionVideoContract.Presenter {

    private val fileName = "hpt_introduction.mp4"

    override fun onResume() {
        view.showVideo(fileName)
    }

    override fun onCancelClick() {
        navigator.close()
    }

    override fun onVideoFinished() {
        navigator.close()
    }
}
