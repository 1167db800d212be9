/*
 * Runs a case-study question test: a ViewPager shows one question page per question, and a
 * collapsible scenario panel above it shows the text of the case study the current question
 * belongs to. Question data, answers, flags and the scrolling lock live in the presenter, which
 * the pages also reach through the data-set callbacks this fragment implements. Each settled page
 * change goes through the page-change listener into setCurrentQuestion, which updates the
 * presenter, redraws header and buttons, swaps the scenario when the case study changes and may
 * read the question aloud. One TextToSpeech engine is created in onCreate and shut down in
 * onDestroy, and its progress callbacks drive the current page's playing indicator.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.dialogs.ExplanationDialogFragment
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.voice.VoiceUtil
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.R
import com.midenia.theorytest.TestController
import com.midenia.theorytest.databinding.CaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.FixedSpeedScroller
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils
import java.util.Locale

/**
 * Acts as both the presenter's view and the data source that QuestionPageAdapter and its pages
 * query by position.
 */
class CaseStudyTestFragment : BaseFragmentImpl<CaseStudyTestContract.Presenter, CaseStudyTestFragmentBinding>(),
    CaseStudyTestContract.View,
    QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Set in onViewCreated; the layout listener and setCurrentQuestion call into it, so neither
     * may run before the view is created.
     */
    private lateinit var behaviour: CaseStudyBehaviour
    /**
     * Turned on by the first voice request and off only by the stop button; while on, every newly
     * selected question is read automatically.
     */
    private var isVoiceOverOn: Boolean = false
    private var pageAdapter: QuestionPageAdapter? = null
    private var textToSpeech: TextToSpeech? = null
    /**
     * Id of the latest utterance; onDone compares against it so that an older utterance finishing
     * does not clear the indicator while a newer one plays.
     */
    private var currentSpeechId: String = ""
    /**
     * -1 matches no real case study, so the first question with a case study always loads its
     * scenario.
     */
    private var currentCaseStudyId = -1
    /**
     * Kept as one field so the same instance can be removed and re-added to the view tree
     * observer.
     */
    private val scenarioLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        bindingNull?.let {
            behaviour.onGlobalLayout(it.pager.height - it.footer.height)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localization = LocalizationUtil.currentLanguage(requireContext())
        // The engine reports through this callback once it has started; Dutch is chosen when the
        // app language is "nl", and UK English in every other case.
        textToSpeech = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                if (localization == "nl") {
                    textToSpeech?.language = Locale("nl")
                } else {
                    textToSpeech?.language = Locale.UK
                }
            } else {
                // Voice buttons are hidden on the current page, if there is one yet, when the
                // engine fails to start or the field is unset.
                currentTestFragment?.hideVoiceButtons()
            }
        }.apply {
            // Both onError overloads and onStart apply to any utterance; only onDone is filtered
            // by utterance id.
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    currentTestFragment?.setVoicePlaying(false)
                }

                override fun onError(utteranceId: String?, errorCode: Int) {
                    currentTestFragment?.setVoicePlaying(false)
                }

                override fun onStart(utteranceId: String?) {
                    currentTestFragment?.setVoicePlaying(true)
                }

                override fun onDone(utteranceId: String?) {
                    if (currentSpeechId == utteranceId) {
                        currentTestFragment?.setVoicePlaying(false)
                    }
                }
            })
        }
        // Logs the screen view once per fragment creation, not per question.
        appModule.analytics.logEvent(ScreenViewEvent("cpc_test"))
    }

    /**
     * Saved state wins over the arguments, so a recreated fragment resumes the test as last saved;
     * without saved state the arguments must carry TestData, as newInstance puts it there.
     */
    override fun createPresenter(savedInstanceState: Bundle?): CaseStudyTestContract.Presenter {
        val testData: TestData? = savedInstanceState?.getParcelable(caseStudiesDataKey)
            ?: requireArguments().getParcelable(caseStudiesDataKey)!!
        return CaseStudyTestPresenter(
            this,
            requireContext().appModule().caseStudiesRepo,
            requireContext().appModule().caseStudiesStatistics,
            testData!!
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CaseStudyTestFragmentBinding =
        CaseStudyTestFragmentBinding.inflate(inflater, container, false)

    /**
     * Stores the presenter's current data under the same key createPresenter reads first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(caseStudiesDataKey, presenter.getTestData())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.setOnClickListener { finishTest() }
        binding.helpButton.setOnClickListener { onHelpClick() }
        // The presenter toggles the flag first so that setFlaggedView reads the new state.
        binding.flaggedButton.setOnClickListener {
            presenter.changeFlagged()
            setFlaggedView()
        }

        // The behaviour gets the scenario views and an empty listener, so none of its callbacks
        // are handled here.
        behaviour = CaseStudyBehaviour(requireContext(), binding.scenarioContainer, binding.scenarioText, binding.scenarioTab, binding.arrowUp, binding.arrowDown, object : BehaviourListener {})
    }

    /**
     * stop ends any speech in progress and shutdown releases the engine; the engine is not used
     * after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech?.apply {
            stop()
            shutdown()
        }
    }

    /**
     * Builds the pager, starts it at the presenter's saved index, then calls setCurrentQuestion
     * directly so the first page is synced without waiting for a scroll event.
     */
    override fun initTest() {
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.apply {
            adapter = pageAdapter
            addOnPageChangeListener(onPageChangeListener)
            currentItem = presenter.getCurrentQuestionIndex()
        }
        // Replaces the pager's scroller so page animations run at a fixed speed.
        FixedSpeedScroller.applyToViewPager(binding.pager)
        setCurrentQuestion()
        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE
    }

    /**
     * Syncs everything with the pager's position: presenter index, page refresh, header, answer
     * button, previous button and flag, then scenario, speech and the cleared page.
     */
    private fun setCurrentQuestion() {
        val currentPosition = binding.pager.currentItem
        presenter.setCurrentQuestion(currentPosition)
        pageAdapter?.notifyDataSetChanged()
        setHeader()
        updateCheckButton()
        updateNavigationButtonsState()
        setFlaggedView()

        val currentQuestion = presenter.getCurrentQuestion()
        val currentQuestionResult = presenter.getCurrentQuestionResult()

        val questionToCaseStudy = presenter.getCurrentCaseStudyQuestion()
        // The scenario is reloaded only when the case study differs from the one shown, so moving
        // between questions of one case study leaves the panel as it is.
        if (questionToCaseStudy != null && currentCaseStudyId != questionToCaseStudy.caseStudyId) {
            currentCaseStudyId = questionToCaseStudy.caseStudyId
            // The scenario panel is sized to the space between the pager top and the footer. For
            // example, a pager height of 1200 and a footer height of 200 give 1000. bindingNull
            // guards callbacks that arrive after the view is gone. One listener serves every case
            // study, so the one added before is taken off first.
            binding.scenarioText.viewTreeObserver.apply {
                removeOnGlobalLayoutListener(scenarioLayoutListener)
                addOnGlobalLayoutListener(scenarioLayoutListener)
            }

            // caseStudyId is used directly as an index into the repository's case study list.
            binding.scenario.text = appModule.caseStudiesRepo
                .unsafeGetCaseStudies().items[questionToCaseStudy.caseStudyId].text

            if (!behaviour.isVisible) {
                behaviour.show()
            }
        }

        // The !! asserts that the presenter has a question and a result for the index just set.
        if (isVoiceOverOn) {
            speakQuestion(currentQuestion!!, currentQuestionResult!!)
        }
        // The cast holds because createPageFragment only creates QuestionTestPageFragment pages.
        pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion())?.let {
            (it as QuestionTestPageFragment).clearResult()
        }
    }

    /**
     * The scrolling flag blocks repeated taps during the animation, so one tap moves exactly one
     * page; the page-change listener clears it when the pager settles.
     */
    private fun onBtnPrevClick() {
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    /**
     * On the last question the button opens the finish dialog; otherwise it refuses to advance
     * past a question that is neither answered nor has its hint used, and stays within the
     * adapter's page count.
     */
    private fun onBtnNextClick() {
        if (presenter.isLastQuestion) {
            lastQuestionWasAnswered()
        } else {
            val result = presenter.getCurrentQuestionResult()
            if (result != null && !result.isAnswered && !result.isHintUsed) {
                showMessage(getString(R.string.CaseStudyNextBeforeAnsweringMessage), "")
            } else {
                if (binding.pager.currentItem + 1 < (pageAdapter?.count ?: 0) && !presenter.isQuestionScrolling) {
                    presenter.setQuestionScrolling(true)
                    binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
                }
            }
        }
    }

    /**
     * The same button checks the answer first and, once the question is checked, shows the
     * case-study hint as the explanation and optionally reads it.
     */
    private fun onAnswerClick() {
        if (!presenter.isQuestionChecked) {
            presenter.checkQuestion()
            showQuestionResult()
        } else {
            presenter.getCurrentCaseStudyQuestion()?.let {
                ExplanationDialogFragment.show(
                    childFragmentManager,
                    getString(R.string.Explanation),
                    it.hint
                )
                if (isVoiceOverOn) {
                    speakExplanation(presenter.getCurrentCaseStudyQuestion())
                }
            }
        }
    }

    private fun showQuestionResult() {
        currentTestFragment?.setResult()
        pageAdapter?.notifyDataSetChanged()
        updateCheckButton()
        updateNavigationButtonsState()
    }

    private fun setHeader() {
        val currentQuestion = presenter.getCurrentCaseStudyQuestion()
        if(currentQuestion != null) {
            // Both numbers are shown one-based: caseStudyId 0 and id 2 produce 1 and 3.
            binding.headerText.text = getString(R.string.Case_study_question_header, currentQuestion.caseStudyId + 1, currentQuestion.id + 1)
        }
    }

    private fun updateCheckButton() {
        binding.answerButton.text = getString(
            if (presenter.isQuestionChecked) R.string.Explain
            else R.string.Answer
        )
    }

    private fun updateNavigationButtonsState() {
        // The previous button is disabled on the first question and its icon dimmed to 0.4 alpha.
        binding.prevButton.isEnabled = presenter.getCurrentQuestionIndex() != 0
        binding.prevButtonIcon.alpha = if (presenter.getCurrentQuestionIndex() != 0) 1.0f else 0.4f
    }

    private fun setFlaggedView() {
        val currentQuestionResult = presenter.getCurrentQuestionResult()
        // A null result counts as unflagged and shows the plain label and colour.
        if (currentQuestionResult != null && currentQuestionResult.isFlagged()) {
            binding.flaggedButton.text = getString(R.string.Flagged)
            binding.flaggedButton.setTextColor(
                Utils.getColor(context, R.attr.app_accent_text_color)
            )
        } else {
            binding.flaggedButton.text = getString(R.string.Flag)
            binding.flaggedButton.setTextColor(
                Utils.getColor(context, R.attr.app_text_color)
            )
        }
    }

    private fun lastQuestionWasAnswered() {
        val message = getString(R.string.LastQuestionAnsweredMessage)
        finishTestDialog(message)
    }

    /**
     * An empty title leaves the dialog untitled; the OK button only dismisses it.
     */
    private fun showMessage(message: String, title: String) {
        val builder = AlertDialog.Builder(activity as Context)
        builder.setMessage(message)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.OK)) { _, _ ->

            }
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.create().show()
    }

    /**
     * The host activity must implement CaseStudyTestNavigator, or the cast throws.
     */
    val navigator: CaseStudyTestNavigator
        get() = activity as CaseStudyTestNavigator

    /**
     * Dragging takes the scrolling lock; settling or idle releases it and syncs only when the
     * pager index differs from the presenter's, so a settle followed by idle on the same page
     * syncs once.
     */
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                presenter.setQuestionScrolling(true)
            }
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) {
                    setCurrentQuestion()
                }
            }
        }
    }

    /**
     * Logs the help tap and a screen view, then opens the help pages built from the string arrays.
     */
    private fun onHelpClick() {
        appModule.analytics.logEvent(CustomEvent("cpc_test_b-help"))
        appModule.analytics.logEvent(ScreenViewEvent("cpc_help"))

        HelpDialogFragment.show(
            requireContext(), childFragmentManager,
            resources.getStringArray(R.array.CaseStudyHelp),
            resources.getStringArray(R.array.CaseStudyHelp),
            resources.getStringArray(R.array.CaseStudyHelpTitles)
        )
    }

    /**
     * Finishing happens only on the positive button; the negative button and cancelling leave the
     * test running.
     */
    private fun finishTestDialog(message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.FinishTest)
            ) { _, _ ->
                finishTest()
            }
            .setNegativeButton(getString(R.string.ContinueTest)) { _, _ -> }
        builder.create().show()
    }

    /**
     * The presenter finishes first so that the data passed to the results screen includes the
     * final state.
     */
    private fun finishTest() {
        appModule.analytics.logEvent(CustomEvent("cpc_test_b-finish"))

        presenter.finishTest()
        navigator.showResultsFragment(presenter.getTestData())
    }

    private val currentTestFragment: QuestionTestPageFragment?
        get() {
            // Null until the pager has created the current page, e.g. when the speech engine
            // reports before the test is loaded.
            return pageAdapter?.getRegisteredFragment(binding.pager.currentItem) as? QuestionTestPageFragment
        }

    /**
     * Reports voice as available on every page; the engine callback hides the buttons when it
     * fails to start.
     */
    override fun isVoiceAvailable() = true

    override fun getQuestion(position: Int) = presenter.getQuestion(position)


    override fun getQuestionResult(position: Int): QuestionResult? {
        return presenter.getQuestionResult(position)
    }

    override fun getPreviouslyStatistics(position: Int): Int {
        return presenter.getQuestionPreviouslyResult(position)
    }

    /**
     * The presenter returns the actions to take; only SHOW_RESULT triggers the full result display
     * with navigation update.
     */
    override fun clickAnswer(answerNumber: Int) {
        val result = presenter.clickAnswer(answerNumber)
        updateCheckButton()
        pageAdapter?.notifyDataSetChanged()
        if (result.contains(TestController.Action.SHOW_RESULT)) {
            showQuestionResult()
        }
    }

    /**
     * Image taps and image close requests are ignored in this test.
     */
    override fun onQuestionImageClick(imageUri: String) {

    }

    override fun closeQuestionImageFragment() {
    }

    override fun getQuestionPosition(question: Question): Int {
        return presenter.getQuestionPosition(question)
    }

    override fun getCount(): Int {
        return presenter.getNumberOfQuestions()
    }

    /**
     * Each page gets its position and is marked as nested, since it lives in this fragment's child
     * fragment manager.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        return QuestionTestPageFragment().apply {
            arguments = Bundle().apply {
                putInt("page", position)
                putBoolean("isNestedFragment", true)
            }
        }
    }

    override fun onVoiceButtonClick(question: Question, questionResult: QuestionResult) {
        speakQuestion(question, questionResult)
    }

    /**
     * Does nothing without an engine; otherwise turns voice-over on and records the utterance id
     * returned by VoiceUtil for the onDone check.
     */
    private fun speakQuestion(question: Question, questionResult: QuestionResult) {
        textToSpeech?.let {
            isVoiceOverOn = true
            currentSpeechId = VoiceUtil.speakQuestion(it, requireContext(), question, questionResult)
            currentTestFragment?.setVoicePlaying(true)
        }
    }

    /**
     * Uses the question's identifier as utterance id; QUEUE_FLUSH cuts off any speech already
     * playing.
     */
    private fun speakExplanation(question: CaseStudyQuestion?) {
        question?.apply {
            val speechId = identifier
            currentSpeechId = speechId
            textToSpeech?.let {
                it.speak(hint, TextToSpeech.QUEUE_FLUSH, null, speechId)
            }
        }
    }

    /**
     * Turns voice-over off so later page changes stay silent, and stops speech at once.
     */
    override fun onVoiceStopButtonClick() {
        isVoiceOverOn = false
        textToSpeech?.stop()
        currentTestFragment?.setVoicePlaying(false)
    }

    /**
     * newInstance wraps the question ids in TestData under the key that createPresenter reads.
     */
    companion object {
        private const val caseStudiesDataKey = "caseStudiesDataKey"
        fun newInstance(ids: IntArray) = CaseStudyTestFragment().apply {
            arguments = Bundle().apply {
                putParcelable(caseStudiesDataKey, TestData(ids))
            }
        }
    }
}
