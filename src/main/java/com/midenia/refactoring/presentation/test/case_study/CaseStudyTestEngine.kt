package com.midenia.refactoring.presentation.test.case_study

import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

/**
 * The state of a running case-study test, shared by the simple and the video presenters: the
 * questions of the chosen case studies, one QuestionResult each (kept in testData), the current
 * question and the page just left. Each checked answer is stored in the case-study statistics.
 */
open class CaseStudyTestEngine<Q : Question>(
    protected val state: TestData,
    private val statistics: CaseStudiesStatistics
) : BasePresenterImpl() {
    private val controller = TestController(true, false)
    protected var questions: List<Q> = emptyList()
    private var scrolling = false
    private var scrollingFrom = 0

    protected fun start(questions: List<Q>) {
        this.questions = questions
        if (state.results.size != questions.size) {
            state.results = ArrayList(questions.map { QuestionResult(it.identifier, -1, it.answers.size, true) })
            state.currentQuestionIndex = 0
        }
        scrollingFrom = state.currentQuestionIndex
    }

    fun engineCurrentIndex() = state.currentQuestionIndex

    fun engineIsScrolling() = scrolling

    fun engineSetScrolling(isScrolling: Boolean) {
        scrolling = isScrolling
    }

    fun engineIsLast() = questions.isNotEmpty() && state.currentQuestionIndex == questions.size - 1

    fun engineIsChecked() = engineResult(state.currentQuestionIndex)?.isAnswered == true

    fun engineSetCurrent(index: Int) {
        scrollingFrom = state.currentQuestionIndex
        state.currentQuestionIndex = index
    }

    fun enginePositionLeft() = scrollingFrom

    fun engineQuestion(index: Int): Q = questions[index]

    fun engineCurrentQuestion(): Q? = questions.getOrNull(state.currentQuestionIndex)

    fun engineResult(index: Int): QuestionResult? = state.results.getOrNull(index)

    fun engineCurrentResult(): QuestionResult? = engineResult(state.currentQuestionIndex)

    fun enginePreviously(index: Int): Int = statistics.getResult(questions[index].identifier)

    fun engineChangeFlagged() {
        engineCurrentResult()?.let { it.isFlagged = !it.isFlagged }
    }

    fun engineCheck() {
        val question = engineCurrentQuestion() ?: return
        val result = engineCurrentResult() ?: return
        if (result.isAnswered) return
        TestController.check(question, result)
        record(result)
    }

    fun engineClickAnswer(answerNumber: Int): Collection<TestController.Action> {
        val question = engineCurrentQuestion() ?: return emptyList()
        val result = engineCurrentResult() ?: return emptyList()
        val wasAnswered = result.isAnswered
        val actions = controller.clickAnswer(question, result, answerNumber)
        if (!wasAnswered && result.isAnswered) record(result)
        return actions
    }

    fun engineFinish() {
        state.isFinished = true
    }

    fun enginePosition(question: Question) = questions.indexOfFirst { it.identifier == question.identifier }

    fun engineCount() = questions.size

    private fun record(result: QuestionResult) {
        statistics.putResults(mapOf(result.identifier to (result.result > 0)))
    }
}
