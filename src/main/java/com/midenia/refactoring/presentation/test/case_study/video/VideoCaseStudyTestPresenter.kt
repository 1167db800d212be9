/*
 * Drives the video case-study test. onStart loads the video case studies once, on the main thread,
 * and keeps them. It feeds the questions of the case studies listed in the state's ids to the
 * inherited engine through start, then has the view build the test. The kept case studies serve
 * getVideoName, which maps a question back to its case study's video; every other member forwards
 * to an engine method. A failed load only clears loading, so the next onStart tries again.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudies
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestEngine
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.model.Question
import com.google.android.play.core.assetpacks.AssetPackManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The videos are read from the app's assets ("<video>.mp4"); assetPackManager is kept for
 * videos delivered in an asset pack.
 */
class VideoCaseStudyTestPresenter(
    private val view: VideoCaseStudyContract.View,
    private val videoCaseStudiesRepo: VideoCaseStudiesRepo,
    caseStudiesStatistics: CaseStudiesStatistics,
    private val assetPackManager: AssetPackManager,
    testData: TestData
) : CaseStudyTestEngine<VideosCaseStudyQuestion>(testData, caseStudiesStatistics), VideoCaseStudyContract.Presenter {

    /**
     * Non-null only while a request is running; together with caseStudies it keeps onStart from
     * loading twice.
     */
    private var loading: Disposable? = null
    /**
     * Stays null until a load succeeds, and then also serves as the started flag.
     */
    private var caseStudies: VideoCaseStudies? = null

    override fun onStart() {
        if (caseStudies != null || loading != null) return
        loading = videoCaseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                loading = null
                caseStudies = loaded
                // Ids index the loaded items, and out-of-range ids are skipped. For example, ids
                // [1, 4] with two items give only item 1's questions.
                start(state.ids.flatMap { loaded.items.getOrNull(it)?.questions ?: emptyList() })
                view.initTest()
            }, { loading = null })
    }

    override fun onDestroy() {
        // Disposal drops a pending result, so start and view.initTest never run after the screen
        // is destroyed.
        loading?.dispose()
    }

    override val testData: TestData get() = state
    override val currentQuestionIndex: Int get() = engineCurrentIndex()
    override val isQuestionScrolling: Boolean get() = engineIsScrolling()
    override val isLastQuestion: Boolean get() = engineIsLast()
    override val currentCaseStudyQuestion: VideosCaseStudyQuestion? get() = engineCurrentQuestion()
    override val positionOfScrollingQuestion: Int get() = enginePositionLeft()
    override val numberOfQuestions: Int get() = engineCount()
    override fun isQuestionChecked() = engineIsChecked()
    override fun setQuestionScrolling(isScrolling: Boolean) = engineSetScrolling(isScrolling)

    override fun getVideoName(index: Int): String? {
        // questions comes from the engine; an index outside it gives null.
        val question = questions.getOrNull(index) ?: return null
        // caseStudyId is used as a position in the loaded items. This gives null while nothing is
        // loaded or when that position does not exist.
        return caseStudies?.items?.getOrNull(question.caseStudyId)?.video
    }

    override fun getCurrentQuestion(): Question? = engineCurrentQuestion()
    override fun getCurrentQuestionResult() = engineCurrentResult()
    override fun changeFlagged() = engineChangeFlagged()
    override fun setCurrentQuestion(index: Int) = engineSetCurrent(index)
    override fun checkQuestion() = engineCheck()
    override fun finishTest() = engineFinish()
    override fun getQuestion(index: Int): Question = engineQuestion(index)
    override fun getQuestionResult(index: Int) = engineResult(index)
    override fun getQuestionPreviouslyResult(index: Int) = enginePreviously(index)
    override fun clickAnswer(answerNumber: Int) = engineClickAnswer(answerNumber)
    override fun getQuestionPosition(question: Question) = enginePosition(question)
}
