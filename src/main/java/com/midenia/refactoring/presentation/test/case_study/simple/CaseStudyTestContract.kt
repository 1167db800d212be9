package com.midenia.refactoring.presentation.test.case_study.simple

import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface CaseStudyTestContract {

    interface View : BaseView {
        fun initTest()
    }

    interface Presenter : BasePresenter {
        fun getTestData(): TestData
        fun getCurrentQuestionIndex(): Int
        val isQuestionScrolling: Boolean
        fun setQuestionScrolling(isScrolling: Boolean)
        val isLastQuestion: Boolean
        val isQuestionChecked: Boolean
        fun changeFlagged()
        fun setCurrentQuestion(index: Int)
        fun getCurrentQuestion(): Question?
        fun getCurrentQuestionResult(): QuestionResult?
        fun getCurrentCaseStudyQuestion(): CaseStudyQuestion?
        fun getPositionOfScrollingQuestion(): Int
        fun checkQuestion()
        fun finishTest()
        fun getQuestion(index: Int): Question
        fun getQuestionResult(index: Int): QuestionResult?
        fun getQuestionPreviouslyResult(index: Int): Int
        fun clickAnswer(answerNumber: Int): Collection<TestController.Action>
        fun getQuestionPosition(question: Question): Int
        fun getNumberOfQuestions(): Int
    }
}
