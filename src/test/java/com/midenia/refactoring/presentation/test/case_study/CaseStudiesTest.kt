/*
 * Robolectric tests that drive the case-study menu and the test screen it launches through views,
 * the presenter and Robolectric shadows. menu builds a fresh MainActivity, routes an Action
 * through its presenter and waits for menu rows. startFirst then selects the first row, presses
 * Start, and builds CaseStudyTestActivity by hand from the intent MainActivity asked to start,
 * keeping the controller in testRun for later lifecycle steps. Pages are found through the pager's
 * QuestionPageAdapter, and answers are picked by matching their text against correctAnswers.
 * Content is unlocked through accessManager, and every test that starts a study does this before
 * menu.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.dialogs.ExplanationDialogFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.upgrade.UpgradeFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import android.webkit.WebView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The case-study menu (simple and video) reached through MainActivity's menu router, and the tests
 * it starts, answered through their own buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class CaseStudiesTest {

    /**
     * Read anew on each access; the cast holds only because the Config annotation sets
     * DeepRiverApplication as the test application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DeepRiverApplication

    /**
     * Runs every task already posted to the main looper, so clicks and posted callbacks take
     * effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Tries at most 100 rounds of idle plus a 20 ms sleep, about 2 s. It returns quietly when the
     * condition never holds, so the assertion that follows is what fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Each call builds a new MainActivity, so the rows reflect purchases and statistics recorded
     * before the call.
     */
    private fun menu(action: Action): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.presenter.onMenuItemClick(action)
        // A missing container counts as zero rows, so the wait continues rather than throwing
        // while the menu fragment is not yet attached.
        waitFor { (activity.findViewById<ViewGroup>(R.id.case_studies_container)?.childCount ?: 0) > 0 }
        return activity
    }

    private fun rows(activity: MainActivity): ViewGroup =
        activity.findViewById<ViewGroup>(R.id.case_studies_container)!!

    private fun resultText(activity: MainActivity, row: Int) =
        rows(activity).getChildAt(row).findViewById<TextView>(R.id.case_study_result)!!.text.toString()

    /**
     * Set only by startFirst; the simple-study test uses it to take the test activity through
     * pause, stop, start and resume.
     */
    private lateinit var testRun: ActivityController<CaseStudyTestActivity>

    /** Picks the first case study on the menu and starts its test as the menu asks. */
    private fun startFirst(activity: MainActivity): CaseStudyTestActivity {
        rows(activity).getChildAt(0).performClick()
        activity.findViewById<View>(R.id.start_button)!!.performClick()
        // Robolectric records started activities rather than launching them. A null here, meaning
        // the menu started nothing, fails at this non-null declaration.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        testRun = Robolectric.buildActivity(CaseStudyTestActivity::class.java, intent).setup()
        val test = testRun.get()
        waitFor { test.findViewById<View>(R.id.main_view)?.visibility == View.VISIBLE }
        return test
    }

    private fun currentPage(test: CaseStudyTestActivity): View {
        val pager = test.findViewById<ViewPager>(R.id.pager)!!
        // Only pages the adapter has registered are found; the !! throws if the current page's
        // fragment does not exist yet.
        return (pager.adapter as QuestionPageAdapter).getRegisteredFragment(pager.currentItem)!!.requireView()
    }

    private fun answer(test: CaseStudyTestActivity, correct: Boolean) {
        val answers = currentPage(test).findViewById<ViewGroup>(R.id.answers_container)!!
        // Reads the shown answer texts in display order, so the click below targets the displayed
        // row, not the question's stored order.
        val texts = (0 until answers.childCount).map { answers.getChildAt(it).findViewById<TextView>(R.id.answer_text)!!.text.toString() }
        // Picks the first answer whose membership in correctAnswers equals correct. With correct =
        // false, the first text not in the set is clicked. If none matches, the index is -1,
        // getChildAt gives null and performClick throws.
        answers.getChildAt(texts.indexOfFirst { it in correctAnswers == correct }).performClick()
        idle()
    }

    /**
     * Exact texts of the right answers across the studies used here; any other shown text counts
     * as wrong.
     */
    private val correctAnswers = setOf("The height of the vehicle", "Find another route", "Hold back and check mirrors", "As much as for a car")

    /**
     * Null when no fragment sits in the case-study container, for example before the results
     * screen is added.
     */
    private fun current(test: CaseStudyTestActivity): Fragment? =
        test.supportFragmentManager.findFragmentById(R.id.case_study_fragment_container)

    @Test
    fun menuListsTheCaseStudiesLockedUntilPurchased() {
        val activity = menu(Action.ShowCaseStudies)
        // Two rows while locked; the first shows the locked label instead of a score.
        assertEquals(2, rows(activity).childCount)
        assertEquals(activity.getString(R.string.theory_locked), resultText(activity, 0))
        // A locked row opens UpgradeFragment in MainActivity's container and starts no activity.
        rows(activity).getChildAt(0).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is UpgradeFragment)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // After the purchase, a fresh menu shows the second row's score as 0 of 2.
        app.getAppModule().accessManager.fullTopicsWerePurchased()
        val unlocked = menu(Action.ShowCaseStudies)
        assertEquals(activity.getString(R.string.theory_case_study_result, 0, 2), resultText(unlocked, 1))
    }

    @Test
    fun simpleCaseStudyIsAnsweredExplainedFinishedAndShownOnTheMenu() {
        app.getAppModule().accessManager.fullTopicsWerePurchased()
        val test = startFirst(menu(Action.ShowCaseStudies))
        // Next with no answer only shows a message dialog; the pager stays on page 0.
        test.findViewById<View>(R.id.next_button)!!.performClick()
        idle()
        assertEquals(test.getString(R.string.CaseStudyNextBeforeAnsweringMessage), shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message)
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(0, test.findViewById<ViewPager>(R.id.pager)!!.currentItem)

        // The voice button reads the question aloud, checked through the shadow's list of spoken
        // texts.
        currentPage(test).findViewById<View>(R.id.voice_button)!!.performClick()
        idle()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertTrue(tts.spokenTextList.any { it.contains("What must Sam know") })

        answer(test, correct = true)
        val answerButton = test.findViewById<Button>(R.id.answer_button)!!
        // Once a right answer is chosen, the answer button's label switches to Explain.
        assertEquals(test.getString(R.string.Explain), answerButton.text.toString())
        answerButton.performClick()
        idle()
        val fragment = current(test)!!
        // The explanation opens as a dialog fragment tagged "dialog" in the current fragment's
        // child manager. Its text is both passed as an argument and spoken.
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as ExplanationDialogFragment
        assertEquals("The vehicle height decides which bridges can be passed.", dialog.requireArguments().getString(ExplanationDialogFragment.TEXT))
        assertEquals("The vehicle height decides which bridges can be passed.", tts.lastSpokenText)
        // A full stop and restart of the test activity must leave the dialog's WebView
        // undestroyed.
        testRun.pause().stop().start().resume()
        idle()
        val web = dialog.requireView().findViewById<ViewGroup>(R.id.web_view_container)!!.getChildAt(0) as WebView
        assertFalse(shadowOf(web).wasDestroyCalled())
        dialog.dismiss()
        idle()

        test.findViewById<View>(R.id.next_button)!!.performClick()
        idle()
        // Second page answered wrong. Next on the last page asks for confirmation, and its
        // positive button shows the results.
        answer(test, correct = false)
        test.findViewById<View>(R.id.next_button)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().let { (it as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick() }
        idle()
        assertTrue(current(test) is CaseStudyResultsFragment)
        // One right out of two gives 1, 2 and 1 * 100 / 2 = 50 percent.
        assertEquals(test.getString(R.string.theory_result_text, 1, 2, 50), test.findViewById<TextView>(R.id.results_summary)!!.text.toString())

        val again = menu(Action.ShowCaseStudies)
        // A new menu shows the finished study's score, 1 of 2, on its first row.
        assertEquals(test.getString(R.string.theory_case_study_result, 1, 2), resultText(again, 0))
    }

    @Test
    fun videoCaseStudyPlaysItsClipIsAnsweredAndFinished() {
        val sources = mutableListOf<DataSource>()
        // Records every data source the app loads and reports a 3000 ms clip with no preparation
        // delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider { sources += it; ShadowMediaPlayer.MediaInfo(3000, 0) }
        var player: MediaPlayer? = null
        // Keeps the most recently created player for the assertions below.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        app.getAppModule().accessManager.fullTopicsWerePurchased()
        val test = startFirst(menu(Action.ShowVideoCaseStudies))
        idle()
        assertEquals(test.getString(R.string.Video_case_study_question_header, 1, 1), test.findViewById<TextView>(R.id.header_text)!!.text.toString())
        // Exactly one clip is loaded for the single question (header 1 of 1).
        assertEquals(1, sources.size)
        assertTrue(player!!.isPlaying)
        val position = player!!.currentPosition
        // The shadow player advances with the main looper's clock, so one idled second moves the
        // position by exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(position + 1000, player!!.currentPosition)
        // Play/pause takes effect without idling.
        test.findViewById<View>(R.id.btn_play_pause)!!.performClick()
        assertFalse(player!!.isPlaying)

        answer(test, correct = true)
        test.findViewById<View>(R.id.answer_button)!!.performClick()
        // Unlike the simple study, the video study's explanation is a plain AlertDialog carrying
        // the text as its message.
        assertEquals("Hold back until it is safe; check the mirrors.", shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message)
        test.findViewById<View>(R.id.finish_button)!!.performClick()
        idle()
        assertTrue(current(test) is CaseStudyResultsFragment)
        // The right answer is stored in the case-study statistics under the question key VCS1_Q1
        // as 1.
        assertEquals(1, app.getAppModule().caseStudiesStatistics.getResult("VCS1_Q1"))
    }

    @Test
    fun aSpeechEngineFailingBeforeThePagesExistLeavesEitherTestRunning() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        app.getAppModule().accessManager.fullTopicsWerePurchased()
        for (action in listOf(Action.ShowCaseStudies, Action.ShowVideoCaseStudies)) {
            val activity = menu(action)
            rows(activity).getChildAt(0).performClick()
            activity.findViewById<View>(R.id.start_button)!!.performClick()
            // Only create and start run, so the question pages do not exist yet when the speech
            // engine reports its result.
            val test = Robolectric.buildActivity(CaseStudyTestActivity::class.java, shadowOf(activity).nextStartedActivity).create().start()
            // Fires the stored init listener with ERROR before resume, for each menu in turn.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.ERROR)
            test.resume().visible()
            waitFor { test.get().findViewById<View>(R.id.main_view)?.visibility == View.VISIBLE }
            // The test still shows its current page after a failed speech engine.
            assertTrue(currentPage(test.get()).isShown)
        }
    }
}
