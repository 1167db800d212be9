/*
 * Runs a video case-study test screen: a ViewPager of question pages driven by a presenter, a
 * MediaPlayer drawing the scenario video onto a SurfaceView, and a TextToSpeech engine that reads
 * questions and explanations aloud. The fragment is the data source for the pager's page
 * fragments, forwarding question lookups and answer clicks to the presenter. Page changes reach
 * setCurrentQuestion through pageChangeListener; it syncs the presenter index, swaps the video
 * when the video name changes, and refreshes the header, buttons and voice-over. Test data comes
 * from saved state first, else from arguments, and the player and speech engine are released in
 * onDestroy.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.case_study.simple.BehaviourListener
import com.midenia.refactoring.presentation.test.voice.VoiceUtil
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.R
import com.midenia.theorytest.TestController
import com.midenia.theorytest.databinding.VideoCaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils
import java.util.Locale

class VideoCaseStudyTestFragment :
    BaseFragmentImpl<VideoCaseStudyContract.Presenter, VideoCaseStudyTestFragmentBinding>(),
    VideoCaseStudyContract.View,
    QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Casts the host activity on each access, so it throws if the activity is not a
     * CaseStudyTestNavigator or the fragment is detached.
     */
    val navigator: CaseStudyTestNavigator
        get() = (activity as CaseStudyTestNavigator)

    // Pause / Start video if minimize and expand
    private lateinit var behaviour: CaseStudyVideoBehaviour

    /**
     * Stays null until initTest runs, which is why page lookups below use safe calls.
     */
    private var pageAdapter: QuestionPageAdapter? = null

    /**
     * Created once with the fragment and released in onDestroy; it is never recreated, so it
     * cannot be used after destruction.
     */
    private val mediaPlayer = MediaPlayer()
    private var textToSpeech: TextToSpeech? = null
    /**
     * Turned on by the first speakQuestion call and off by the stop button; while on, every
     * question change is read aloud automatically.
     */
    private var isVoiceOverOn: Boolean = false
    /**
     * Id of the latest utterance, so that an older utterance finishing does not switch the playing
     * indicator off while a newer one is speaking.
     */
    private var currentSpeechId: String = ""
    /**
     * Names of videos already loaded; the video panel opens by itself only the first time a video
     * appears.
     */
    private val showedVideos = mutableSetOf<String>()
    /**
     * Lets consecutive questions that share a video keep playing without reloading it.
     */
    private var currentVideoName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val localLang = LocalizationUtil.currentLanguage(requireContext())

        // The init callback runs after the constructor returns, so textToSpeech is normally
        // assigned by then; the app language "nl" selects Dutch and any other language selects UK
        // English.
        textToSpeech = TextToSpeech(requireContext()) { status ->
            when {
                status == TextToSpeech.SUCCESS && textToSpeech != null -> {
                    if (localLang == "nl") {
                        textToSpeech?.language = Locale("nl")
                    } else {
                        textToSpeech?.language = Locale.UK
                    }
                }
                else -> {
                    // If the engine fails before the pager has pages, currentTestFragment is null
                    // and no buttons are hidden.
                    currentTestFragment?.hideVoiceButtons()
                }
            }
        }

        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) { currentTestFragment?.setVoicePlaying(true) }

            override fun onDone(utteranceId: String) {
                if (currentSpeechId == utteranceId) {
                    currentTestFragment?.setVoicePlaying(false)
                }
            }

            override fun onError(utteranceId: String) {
                currentTestFragment?.setVoicePlaying(false)
            }

            // Both error overloads clear the indicator whatever the utterance id is.
            override fun onError(utteranceId: String, errorCode: Int) {
                currentTestFragment?.setVoicePlaying(false)
            }
        })
    }

    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyContract.Presenter {
        // Saved state wins so that answers kept in testData survive recreation; otherwise the
        // arguments from newInstance are used, and the !! throws if neither holds the data.
        val testData = savedInstanceState?.getParcelable<TestData>(caseStudiesDataKey)
            ?: requireArguments().getParcelable(caseStudiesDataKey)!!
        return VideoCaseStudyTestPresenter(
            this,
            requireContext().appModule().videoCaseStudiesRepo,
            requireContext().appModule().caseStudiesStatistics,
            requireContext().appModule().assetPackManager,
            testData
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoCaseStudyTestFragmentBinding {
        return VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the presenter's current test data so that createPresenter can restore it after
        // recreation.
        outState.putParcelable(caseStudiesDataKey, presenter.testData)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.setOnClickListener { finishTest() }
        binding.helpButton.setOnClickListener { onHelpClick() }
        binding.flaggedButton.setOnClickListener {
            // Toggles the flag in the presenter, then redraws the button from the updated result.
            presenter.changeFlagged()
            setFlaggedView()
        }

        // The player draws video only after the surface exists, so the display is attached in
        // surfaceCreated rather than here.
        binding.playerView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder)
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {

            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {

            }
        })

        binding.seekBar.setPlayer(mediaPlayer)

        // Opening the scenario panel resumes the video and collapsing it pauses it.
        behaviour = CaseStudyVideoBehaviour(
            requireContext(), binding.scenarioContainer, binding.videoContainer,
            binding.scenarioTab, binding.arrowUp, binding.arrowDown,
            object : BehaviourListener {
                override fun onShow() {
                    resumeVideo()
                }

                override fun onHide() {
                    pauseVideo()
                }
            }
        )
        val vto: ViewTreeObserver = binding.videoContainer.viewTreeObserver
        // Forwards every layout pass to the behaviour; the listener is never removed.
        vto.addOnGlobalLayoutListener {
            behaviour.onGlobalLayout()
        }

        binding.btnPlayPause.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
        binding.btnCancel.setOnClickListener { behaviour.hide() }

        // At the end of playback the player is no longer playing, so pauseVideo only swaps the
        // icon back to play.
        mediaPlayer.setOnCompletionListener { pauseVideo() }

        binding.seekBar.setOnTouchListener { _, motionEvent ->
            val newPosition = motionEvent.x * mediaPlayer.duration / view.width
            mediaPlayer.seekTo(newPosition.toInt())
            true
        }
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }

    /**
     *  VideoCaseStudyContract.View implementation
     */

    override fun initTest() {
        // Called through the view contract once the test can be shown; it builds the adapter,
        // jumps to the presenter's stored index, then swaps the loading view for the main view.
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)

        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(pageChangeListener)
        // The position is set before setCurrentQuestion, because that method reads the pager's
        // current item.
        binding.pager.currentItem = presenter.currentQuestionIndex
        setCurrentQuestion()
        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE
    }

    /*
    * Private methods
    * */

    private fun pauseVideo() {
        // The icon is updated even when the player is already paused, so the button always matches
        // the requested state; the early return keeps pause off a player that is not playing.
        binding.imgPausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_play_circle_outline_white_36dp,
                context?.theme
            )
        )
        if (!mediaPlayer.isPlaying) return
        mediaPlayer.pause()
    }

    private fun resumeVideo() {
        binding.imgPausePlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_pause_circle_outline_white_36dp,
                context?.theme
            )
        )
        // Same pattern as pauseVideo: the icon is updated first, and start is skipped if playback
        // is already running.
        if (mediaPlayer.isPlaying) return
        mediaPlayer.start()
    }

    private fun setVideo(fileName: String) {
        currentVideoName = fileName
        // Loads the asset "<name>.mp4"; openFd throws if the asset cannot be opened.
        val afd = requireContext().assets.openFd("$fileName.mp4")
        mediaPlayer.apply {
            // reset returns the player to idle so that a new source can be set; prepare is
            // synchronous and blocks until the video is ready.
            reset()
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            prepare()
        }
        // The player keeps its own copy of the descriptor once the source is set.
        afd.close()
    }

    private fun setCurrentQuestion() {
        // The pager position is the source of truth, and the presenter is moved to match it.
        val currentQuestionIndex = binding.pager.currentItem
        presenter.setCurrentQuestion(currentQuestionIndex)
        pageAdapter?.notifyDataSetChanged()

        val videoName = presenter.getVideoName(currentQuestionIndex)
        // A null name keeps whatever video is loaded, and the same name skips the reload.
        if (videoName != null && videoName != currentVideoName) {
            setVideo(videoName)
            // With the panel visible, the new video keeps playing; with the panel hidden, it is
            // opened only for a video not seen before.
            if (behaviour.isVisible()) {
                resumeVideo()
            } else if (!showedVideos.contains(videoName)) {
                behaviour.show()
            }
            showedVideos.add(videoName)
        }

        setHeader()
        updateCheckButton()
        updateNavigationButtonsState()
        setFlaggedView()

        // Assumes the presenter has a current question and result, and the !! throws otherwise.
        if (isVoiceOverOn) {
            speakQuestion(
                presenter.getCurrentQuestion()!!,
                presenter.getCurrentQuestionResult()!!
            )
        }
        // Clears any displayed result on the page recorded as the scrolling question; the cast
        // throws if that page is of another type.
        val fragment = pageAdapter?.getRegisteredFragment(presenter.positionOfScrollingQuestion)
        if (fragment != null) (fragment as QuestionTestPageFragment).clearResult()
    }

    private fun onBtnPrevClick() {
        // The scrolling flag blocks a second jump while one is animating; pageChangeListener
        // clears it once the scroll settles.
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    private fun onBtnNextClick() {
        // On the last question, Next opens the finish dialog instead of moving.
        if (presenter.isLastQuestion) {
            lastQuestionWasAnswered()
        } else {
            val nextQuestionIndex = binding.pager.currentItem + 1
            val pagerCount = pageAdapter?.count ?: 0
            if (nextQuestionIndex < pagerCount && !presenter.isQuestionScrolling) {
                presenter.setQuestionScrolling(true)
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        }
    }

    private fun onAnswerClick() {
        // The button has two modes: the first press checks the answer, and later presses show the
        // hint as an explanation, spoken too when voice-over is on.
        if (presenter.isQuestionChecked()) {
            // Explanation
            presenter.currentCaseStudyQuestion?.let {
                showMessage(it.hint, "")
                if (isVoiceOverOn) {
                    speakExplanation(presenter.currentCaseStudyQuestion)
                }
            }
        } else {
            presenter.checkQuestion()
            showQuestionResult()
        }
    }

    private fun showQuestionResult() {
        currentTestFragment?.setResult()
        pageAdapter?.notifyDataSetChanged()
        updateCheckButton()
        updateNavigationButtonsState()
    }

    private fun setHeader() {
        presenter.currentCaseStudyQuestion?.let {
            // Ids are zero-based and shown one-based, e.g. caseStudyId 0 and id 2 are shown as 1
            // and 3.
            binding.headerText.text =
                getString(
                    R.string.Video_case_study_question_header,
                    it.caseStudyId + 1,
                    it.id + 1
                )
        }
    }

    private fun updateCheckButton() {
        binding.answerButton.text =
            getString(if (presenter.isQuestionChecked()) R.string.Explain else R.string.Answer)
    }

    private fun updateNavigationButtonsState() {
        // Previous is disabled and dimmed to 0.4 only on the first question; Next stays enabled
        // because on the last question it opens the finish dialog.
        binding.prevButton.isEnabled = presenter.currentQuestionIndex != 0
        binding.prevButtonIcon.alpha = if (presenter.currentQuestionIndex != 0) {
            1.0f
        } else {
            0.4f
        }
    }

    private fun setFlaggedView() {
        val questionResult = presenter.getCurrentQuestionResult()
        // A missing result is drawn as unflagged.
        if (questionResult != null && questionResult.isFlagged) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(
                Utils.getColor(context, R.attr.app_accent_text_color)
            )
        } else {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(
                Utils.getColor(context, R.attr.app_text_color)
            )
        }
    }

    private fun lastQuestionWasAnswered() {
        finishTestDialog(getString(R.string.LastQuestionAnsweredMessage))
    }

    private fun showMessage(text: String, title: String) {
        val alertDialog = AlertDialog.Builder(activity).apply {
            // OK only dismisses; the title is set only when non-empty, and the explanation passes
            // an empty title.
            setMessage(text).setCancelable(true).setPositiveButton(getString(R.string.OK)) { _, _ ->

            }
            if (title.isNotEmpty()) setTitle(title)
        }
        alertDialog.create().show()
    }

    private fun onHelpClick() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp),
            resources.getStringArray(R.array.VideoCaseStudyHelp_Titles)
        )
    }

    private fun finishTestDialog(text: String) {
        // The positive button ends the test; the negative button just closes the dialog.
        val alertDialog = AlertDialog.Builder(context).apply {
            setMessage(text)
                .setTitle(getString(R.string.FinishTest))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.FinishTest)) { _, _ ->
                    finishTest()
                }
                .setNegativeButton(getString(R.string.ContinueTest)) { _, _ -> }
        }
        alertDialog.create().show()
    }

    private fun finishTest() {
        // The presenter finishes the test before its data is handed to the results screen.
        presenter.finishTest()
        navigator.showResultsFragment(presenter.testData)
    }

    /**
     * Looks up the page at the current pager position on every access; null until the pager has
     * created it, e.g. when the speech engine reports before the test is loaded.
     */
    private val currentTestFragment: QuestionTestPageFragment?
        get() = pageAdapter?.getRegisteredFragment(binding.pager.currentItem) as? QuestionTestPageFragment

    /*
    * QuestionFragmentDataSet implementation
    * */
    override fun getQuestion(questionIndex: Int) = presenter.getQuestion(questionIndex)

    override fun getQuestionResult(questionIndex: Int) =
        presenter.getQuestionResult(questionIndex)

    override fun getPreviouslyStatistics(questionIndex: Int) =
        presenter.getQuestionPreviouslyResult(questionIndex)

    override fun clickAnswer(answerNumber: Int) {
        // The presenter returns the actions triggered by the click; when they include SHOW_RESULT,
        // the result is shown without pressing Answer.
        val action = presenter.clickAnswer(answerNumber)
        updateCheckButton()
        pageAdapter?.notifyDataSetChanged()
        if (action.contains(TestController.Action.SHOW_RESULT)) {
            showQuestionResult()
        }
    }

    override fun getQuestionPosition(question: Question) =
        presenter.getQuestionPosition(question)

    override fun closeQuestionImageFragment() = Unit

    /**
     * Always reports voice as available; an engine that fails to start is handled by hiding the
     * voice buttons instead.
     */
    override fun isVoiceAvailable() = true

    override fun getCount() = presenter.numberOfQuestions

    override fun createPageFragment(position: Int): QuestionPageFragment {
        // Each page gets its position and a nested flag through arguments, so the page can find
        // its data through this data set.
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
     * Does nothing if the engine is null; otherwise it switches voice-over on, so later question
     * changes are also spoken, and it records the utterance id that VoiceUtil returns.
     */
    private fun speakQuestion(question: Question, questionResult: QuestionResult) {
        if (textToSpeech != null) {
            isVoiceOverOn = true
            currentSpeechId =
                VoiceUtil.speakQuestion(
                    textToSpeech!!,
                    requireContext(),
                    question,
                    questionResult
                )
            currentTestFragment?.setVoicePlaying(true)
        }
    }

    private fun speakExplanation(question: VideosCaseStudyQuestion?) {
        if (question != null) {
            // The question identifier serves as the utterance id, and QUEUE_FLUSH cuts off any
            // speech in progress.
            currentSpeechId = question.identifier
            textToSpeech?.speak(question.hint, TextToSpeech.QUEUE_FLUSH, null, currentSpeechId)
        }
    }

    override fun onVoiceStopButtonClick() {
        // Turns auto-reading off and stops speech at once, without waiting for the onDone
        // callback.
        isVoiceOverOn = false
        textToSpeech?.stop()
        currentTestFragment?.setVoicePlaying(false)
    }

    override fun onQuestionImageClick(imageUri: String) = Unit

    /**
     * Dragging marks a scroll in progress; idle or settling clears it and syncs the question if
     * the page moved, so the question switches as soon as the target page is chosen.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                presenter.setQuestionScrolling(true)
            }
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.currentQuestionIndex) {
                    setCurrentQuestion()
                }
            }
        }
    }

    companion object {
        private const val caseStudiesDataKey = "caseStudiesDataKey"

        /**
         * Wraps the ids in TestData under the same key that createPresenter reads.
         */
        fun newInstance(ids: IntArray): VideoCaseStudyTestFragment {
            val args = Bundle().apply {
                putParcelable(caseStudiesDataKey, TestData(ids))
            }
            return VideoCaseStudyTestFragment().apply {
                arguments = args
            }
        }
    }
}
