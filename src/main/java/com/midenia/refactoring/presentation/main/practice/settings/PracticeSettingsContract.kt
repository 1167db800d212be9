/*
 * Defines the calls between the practice settings screen and its presenter, building on the header
 * contract. The view side sets the question count drop-down, the question type, the progress
 * state, the counts of available questions and the intro steps, and it starts a test from a list
 * of ids. The presenter side takes the matching clicks.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticeSettingsContract {

    interface View : HeaderContract.View {
        fun setDropDown(maxValue: Int, selectedPosition: Int)
        fun setType(type: Type)
        fun setProgressView(isVisible: Boolean)
        fun startTest(questions: List<String>)
        fun closeIntro()
        /**
         * Takes four separate counts, one for each question filter that has a matching click
         * handler in Presenter.
         */
        fun setNumberOfAvailableQuestions(all: Int, wrong: Int, new: Int, wrongNew: Int)
        fun showIntroTestStart()
        fun showIntroStart()
        fun showIntroAutoMove()
        fun showIntroQuestionsTypeSelection()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onDropDownSelected(position: Int)
        fun onAllClick()
        fun onWrongClick()
        fun onNewClick()
        fun onNewWrongClick()
        fun onStartButtonClicked()
        fun onIntroClosed()
    }
}
