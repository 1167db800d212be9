/*
 * Drives a case-study test screen. onStart loads the case studies once, on the main thread, and
 * collects the questions of the case studies whose indices are listed in the test state. It hands
 * those questions to the inherited engine through start and then has the view build the test.
 * Every other member forwards to an engine method of the base class, so position, answers, flags
 * and results are kept there, not here. The loading and started fields together stop a second load
 * from starting while one runs or after one has succeeded.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestEngine
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.model.Question
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CaseStudyTestPresenter(
    private val view: CaseStudyTestContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    caseStudiesStatistics: CaseStudiesStatistics,
    testData: TestData
) : CaseStudyTestEngine<CaseStudyQuestion>(testData, caseStudiesStatistics), CaseStudyTestContract.Presenter {

    /**
     * Non-null only while a request is running; onStart starts no other load while it is set.
     */
    private var loading: Disposable? = null
    /**
     * Set only after a successful load, so a failed load, which only clears loading, lets a later
     * onStart try again.
     */
    private var started = false

    /**
     * The case studies are loaded before the view builds its pages, which read them.
     */
    override fun onStart() {
        if (started || loading != null) return
        loading = caseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ caseStudies ->
                loading = null
                started = true
                // Each id is used as an index into the loaded items, and an out-of-range index is
                // skipped rather than thrown. For example, ids [0, 5] with three items yield only
                // item 0's questions, in id order.
                start(state.ids.flatMap { caseStudies.items.getOrNull(it)?.questions ?: emptyList() })
                view.initTest()
            }, { loading = null })
    }

    override fun onDestroy() {
        // Disposing drops a pending result, so neither start nor view.initTest runs once the
        // screen is destroyed.
        loading?.dispose()
    }

    override fun getTestData(): TestData = state
    override fun getCurrentQuestionIndex() = engineCurrentIndex()
    override val isQuestionScrolling: Boolean get() = engineIsScrolling()
    override fun setQuestionScrolling(isScrolling: Boolean) = engineSetScrolling(isScrolling)
    override val isLastQuestion: Boolean get() = engineIsLast()
    override val isQuestionChecked: Boolean get() = engineIsChecked()
    override fun changeFlagged() = engineChangeFlagged()
    override fun setCurrentQuestion(index: Int) = engineSetCurrent(index)
    override fun getCurrentQuestion(): Question? = engineCurrentQuestion()
    override fun getCurrentQuestionResult() = engineCurrentResult()
    override fun getCurrentCaseStudyQuestion(): CaseStudyQuestion? = engineCurrentQuestion()
    override fun getPositionOfScrollingQuestion() = enginePositionLeft()
    override fun checkQuestion() = engineCheck()
    override fun finishTest() = engineFinish()
    override fun getQuestion(index: Int): Question = engineQuestion(index)
    override fun getQuestionResult(index: Int) = engineResult(index)
    override fun getQuestionPreviouslyResult(index: Int) = enginePreviously(index)
    override fun clickAnswer(answerNumber: Int) = engineClickAnswer(answerNumber)
    override fun getQuestionPosition(question: Question) = enginePosition(question)
    override fun getNumberOfQuestions() = engineCount()
}
