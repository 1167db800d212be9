/*
 * Coach screen: the view shows progress and an explanation that varies with locked topics, and
 * starts the coach test; the presenter takes start taps.
 */
package com.midenia.refactoring.presentation.main.coach

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CoachContract {

    interface View : HeaderContract.View {
        fun showProgress(progress: Int)
        fun showExplanationText(hasLockedTopics: Boolean)
        fun startCoachTest()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onStartButtonClicked()
    }
}
