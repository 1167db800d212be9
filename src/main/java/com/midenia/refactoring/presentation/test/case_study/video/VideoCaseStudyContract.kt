/*
 * Declares the two sides of the video case-study test screen. The view only has to build the test
 * once the presenter has its questions. The presenter exposes the questions, current position,
 * scroll state, answers, results and a video file name for each question index. Most read-only
 * state is given as Kotlin properties.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface VideoCaseStudyContract {

    interface View : BaseView {
        fun initTest()
    }

    interface Presenter : BasePresenter {
        val testData: TestData
        val currentQuestionIndex: Int
        val isQuestionScrolling: Boolean
        val isLastQuestion: Boolean
        val currentCaseStudyQuestion: VideosCaseStudyQuestion?
        val positionOfScrollingQuestion: Int
        val numberOfQuestions: Int
        fun isQuestionChecked(): Boolean
        fun setQuestionScrolling(isScrolling: Boolean)
        /**
         * Nullable, so an implementation can report that a question index has no video.
         */
        fun getVideoName(index: Int): String?
        fun getCurrentQuestion(): Question?
        fun getCurrentQuestionResult(): QuestionResult?
        fun changeFlagged()
        fun setCurrentQuestion(index: Int)
        fun checkQuestion()
        fun finishTest()
        fun getQuestion(index: Int): Question
        fun getQuestionResult(index: Int): QuestionResult?
        fun getQuestionPreviouslyResult(index: Int): Int
        /**
         * Returns the steps the screen should take after the click, as TestController.Action
         * values.
         */
        fun clickAnswer(answerNumber: Int): Collection<TestController.Action>
        fun getQuestionPosition(question: Question): Int
    }
}
