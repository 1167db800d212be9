/*
 * Drives MainActivity under Robolectric through the practice route: the topic list, the practice
 * settings and the PracticeTestActivity that Start opens. Each test seeds statistics and buys
 * topics before main() builds the activity, then checks the screen texts against those numbers.
 * Private extension helpers chain the steps. settingsFor toggles topic rows and presses Next.
 * counts reads the settings' four counts. startIntent and start press Start and return the started
 * intent or its parcelled "test" extra. okIntro closes one tutorial pointer. resetSingletons runs
 * around every test.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.practice.settings.PracticeSettingsFragment
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.putInAppModule
import com.midenia.theorytest.R
import com.midenia.theorytest.TheoryRun.answer
import com.midenia.theorytest.TheoryRun.buyAllTopics
import com.midenia.theorytest.TheoryRun.confirmDialog
import com.midenia.theorytest.TheoryRun.current
import com.midenia.theorytest.TheoryRun.idle
import com.midenia.theorytest.TheoryRun.main
import com.midenia.theorytest.TheoryRun.newIntent
import com.midenia.theorytest.TheoryRun.open
import com.midenia.theorytest.TheoryRun.resetSingletons
import com.midenia.theorytest.TheoryRun.route
import com.midenia.theorytest.TheoryRun.started
import com.midenia.theorytest.TheoryRun.statistics
import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.theorytest.TheoryRun.withoutCrash
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.ui.practicetest.PracticeTestActivity
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** The practice screens, from the Practice route of the menu: topics, practice settings, the practice test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class PracticeScreensTest {

    /**
     * The same reset runs before and after each test, so every test here begins from it and the
     * class ends with it as well.
     */
    @Before fun fresh() = resetSingletons()
    @After fun clean() = resetSingletons()

    /**
     * Returns the topic list only once the adapter reports more than one item and more than one
     * row is laid out, so the getChildAt calls in row and settingsFor find real views.
     */
    private fun MainActivity.topics(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.topics_list)!!
        // Both counts are checked because RecyclerView lays out children after its adapter
        // changes, and the helpers read laid-out children rather than adapter data.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 && list.childCount > 1 }
        return list
    }

    /** Row texts of a topic: count, correct, wrong, unanswered, state. */
    private fun RecyclerView.row(index: Int): List<String> = getChildAt(index).let { row ->
        listOf(R.id.topic_count, R.id.topic_correct, R.id.topic_wrong, R.id.topic_unanswered, R.id.topic_state)
            .map { row.findViewById<TextView>(it)!!.text.toString() }
    }

    /** Toggles topic rows (0 is the flagged topic; the choice is kept) and goes on with Next to the practice settings. */
    private fun MainActivity.settingsFor(vararg rows: Int): PracticeSettingsFragment {
        // Starts from the Practice route on every call, so settingsFor also works when the test is
        // on another screen, as in the second call in answeringAndFinishingUpdatesScoresAndCounts.
        route(Action.ShowPractice)
        val list = topics()
        for (r in rows) {
            // A lambda rather than a value, so each call re-reads the row's state text; the wait
            // below compares a fresh read against the text taken before the click.
            val state = { list.getChildAt(r).findViewById<TextView>(R.id.topic_state)!!.text.toString() }
            val before = state()
            list.getChildAt(r).performClick()
            // Each toggle must change the row's state text before the next row is clicked or Next
            // is pressed, so every click is checked as applied in order.
            waitFor { state() != before }
        }
        // Next leads to the settings, which show a progress view while they load; the wait needs
        // both the fragment and a GONE progress view before counts() may read numbers.
        findViewById<View>(R.id.btn_next)!!.performClick()
        waitFor { current() is PracticeSettingsFragment && findViewById<View>(R.id.progress_view)?.visibility == View.GONE }
        return current() as PracticeSettingsFragment
    }

    /**
     * Reads all_number, wrong_number, new_number and new_wrong_number in that order, trimmed, so
     * tests compare texts such as "(8)" directly.
     */
    private fun MainActivity.counts() = listOf(R.id.all_number, R.id.wrong_number, R.id.new_number, R.id.new_wrong_number)
        .map { findViewById<TextView>(it)!!.text.toString().trim() }

    /** Start on the settings: the intent of the practice test it opens. */
    private fun MainActivity.startIntent(): Intent {
        // Robolectric's peekNextStartedActivity leaves the intent queued, unlike
        // nextStartedActivity, so it is still there when started(this) reads it; the assertion
        // then checks that it targets PracticeTestActivity.
        findViewById<View>(R.id.start_button)!!.performClick()
        waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return started(this).also { assertEquals(PracticeTestActivity::class.java.name, it.component!!.className) }
    }

    /**
     * Used when a test needs only the chosen questions or their number and does not need to run
     * the practice activity.
     */
    private fun MainActivity.start(): Test = startIntent().getParcelableExtra("test")!!

    /** Closes the tutorial pointer on screen with its OK button: the pointer's text. */
    private fun MainActivity.okIntro(): String {
        // Each call waits for an okButton, reads introText, clicks OK and idles, so consecutive
        // calls step through the tutorial one pointer at a time.
        waitFor { findViewById<View>(R.id.okButton) != null }
        val text = findViewById<TextView>(R.id.introText)!!.text.toString()
        findViewById<View>(R.id.okButton)!!.performClick()
        idle()
        return text
    }

    @org.junit.Test
    fun theTutorialLeadsThroughTopicsAndSettingsIntoTheTestAndBack() {
        buyAllTopics()
        val activity = main()
        // The help route adds HelpDialogFragment to the activity's fragment manager; this is
        // checked before the tutorial route starts.
        activity.route(Action.ShowIntroHelp)
        assertTrue(activity.supportFragmentManager.fragments.any { it is HelpDialogFragment })
        activity.route(Action.ShowIntro)
        // The expected pointer texts in order. Mapping the same list through okIntro calls it once
        // per entry, so the assertion checks both the number of steps and each text in turn.
        val steps = listOf(
            R.string.Intro_start_text, R.string.Intro_Practice_Help, R.string.Intro_Practice_Overview,
            R.string.Intro_Practice_Topic_Select, R.string.Intro_Practice_Next, R.string.Intro_Practice_Settings_Type_of_questions,
            R.string.Intro_Practice_Settings_Auto_move, R.string.Intro_Practice_Settings_Start
        ).map { activity.getString(it) }
        assertEquals(steps, steps.map { activity.okIntro() })
        // After the last pointer the tutorial has started the practice test; finishing it and
        // reopening Practice must show the after-test pointer.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        open<PracticeTestActivity>(started(activity)).finish()
        activity.route(Action.ShowPractice)
        assertEquals(activity.getString(R.string.Intro_Practice_After_Test_Topics), activity.okIntro())
    }

    @org.junit.Test
    fun topicsShowScoresAndALockedTopicLeadsToThePurchase() {
        // Row 1 gets one correct and one wrong answer out of its 4 questions, so it shows "1"
        // correct, "1" wrong and 4 − 1 − 1 = "2" unanswered.
        statistics.setQuestionResult("AL001", 1)
        statistics.setQuestionResult("AL002", -1)
        val activity = main()
        activity.route(Action.ShowPractice)
        var list = activity.topics()
        assertEquals(1 + 3 + 1, list.adapter!!.itemCount)
        // Before the purchase, row 1's state reads "Locked", and clicking it leads to
        // InAppPurchaseFragment instead of toggling the row.
        assertEquals(listOf("4 questions", "1", "1", "2", "Locked"), list.row(1))
        list.getChildAt(1).performClick()
        waitFor { activity.current() is InAppPurchaseFragment }

        buyAllTopics()
        activity.route(Action.ShowPractice)
        list = activity.topics()
        // After buyAllTopics the scores are unchanged and the state text is empty: the row is
        // unlocked and has not been toggled.
        assertEquals(listOf("4 questions", "1", "1", "2", ""), list.row(1))
    }

    @org.junit.Test
    fun nextOpensTheSettingsWithTheCountsPerType() {
        buyAllTopics()
        // Rows 1 and 2 hold 8 questions, with one wrong (AL001) and one correct (RS001). The
        // counts are 8 in all, 1 wrong, 8 − 1 − 1 = 6 new, and 6 + 1 = 7 for the last count.
        statistics.setQuestionResult("AL001", -1)
        statistics.setQuestionResult("RS001", 1)
        val activity = main()
        activity.settingsFor(1, 2)
        assertEquals(listOf("(8)", "(1)", "(6)", "(7)"), activity.counts())
    }

    @org.junit.Test
    fun startOpensThePracticeTestWithTheChosenNumberAndType() {
        buyAllTopics()
        // Rows 1 to 3 are toggled and two of their questions are wrong, so the wrong container
        // starts a test made of exactly AL001 and SM001.
        statistics.setQuestionResult("AL001", -1)
        statistics.setQuestionResult("SM001", -1)
        val activity = main()
        activity.settingsFor(1, 2, 3)
        activity.findViewById<View>(R.id.wrong_container)!!.performClick()
        assertEquals(setOf("AL001", "SM001"), activity.start().questionResults.map { it.identifier }.toSet())

        // With all questions chosen, the number spinner offers two entries; choosing index 1 gives
        // a test of 10 questions.
        activity.findViewById<View>(R.id.all_container)!!.performClick()
        val spinner = activity.findViewById<Spinner>(R.id.number_of_questions)!!
        assertEquals(2, spinner.adapter.count)
        spinner.setSelection(1)
        // idle lets the spinner deliver its new selection before Start reads it.
        idle()
        assertEquals(10, activity.start().numberOfQuestions)
    }

    @org.junit.Test
    fun answeringAndFinishingUpdatesScoresAndCounts() {
        buyAllTopics()
        // Only row 1 is toggled and both of its wrong answers are chosen, so the test holds 2
        // questions; answering both correctly gives the summary "2 of 2 correct (100%)".
        statistics.setQuestionResult("AL001", -1)
        statistics.setQuestionResult("AL002", -1)
        val activity = main()
        activity.settingsFor(1)
        activity.findViewById<View>(R.id.wrong_container)!!.performClick()
        val test = open<PracticeTestActivity>(activity.startIntent())
        answer(test, correct = true)
        test.findViewById<View>(R.id.next_button)!!.performClick()
        idle()
        answer(test, correct = true)
        test.findViewById<View>(R.id.finish_button)!!.performClick()
        // Finish asks for confirmation, so results_view is checked only after confirmDialog.
        confirmDialog()
        assertEquals(View.VISIBLE, test.findViewById<View>(R.id.results_view)!!.visibility)
        test.findViewById<View>(R.id.review_button)!!.performClick()
        // The review button's started intent is handed to MainActivity as a new intent; the
        // summary is read from the fragment that is current afterwards.
        activity.newIntent(started(test))
        val results = activity.current()!!.requireView()
        assertEquals("2 of 2 correct (100%)", results.findViewById<TextView>(R.id.summary)!!.text.toString())
        // Clicking result item 1 starts a review at currentQuestion 1 that holds both questions
        // just answered.
        shadowOf(results.findViewById<ListView>(R.id.results_list)!!).performItemClick(1)
        val review = started(activity).getParcelableExtra<Test>("test")!!
        assertEquals(1, review.currentQuestion)
        assertEquals(setOf("AL001", "AL002"), review.questionResults.map { it.identifier }.toSet())

        activity.route(Action.ShowPractice)
        // Both former wrong answers are now correct, so row 1 reads 2 correct, 0 wrong, 2
        // unanswered, with the "✓" state.
        assertEquals(listOf("4 questions", "2", "0", "2", "✓"), activity.topics().row(1))
        // No rows are toggled, so the counts come from the kept selection, row 1: 4 in all, 0
        // wrong, 2 new, and 2 + 0 = 2.
        activity.settingsFor()
        assertEquals(listOf("(4)", "(0)", "(2)", "(2)"), activity.counts())
    }

    @org.junit.Test
    fun flaggedQuestionsAppearUnderTheFlaggedTopic() {
        buyAllTopics()
        val activity = main()
        activity.settingsFor(2)
        val test = open<PracticeTestActivity>(activity.startIntent())
        // Flagging the current question of a test built from row 2 stores exactly one flagged id,
        // and it is one of row 2's "RS" questions.
        test.findViewById<View>(R.id.flag_button)!!.performClick()
        val flagged = statistics.flaggedQuestions.single()
        assertTrue(flagged.startsWith("RS"))

        activity.route(Action.ShowPractice)
        val list = activity.topics()
        // Row 0 is the flagged topic, so its count now shows that single question.
        assertEquals("1 questions", list.row(0)[0])
        // Row 0 is toggled on, and row 2, still kept from the first settingsFor, is toggled off.
        // Only the flagged question remains: 1 in all, 0 wrong, 1 new, 1.
        activity.settingsFor(0, 2)
        assertEquals(listOf("(1)", "(0)", "(1)", "(1)"), activity.counts())
        assertEquals(listOf(flagged), activity.start().questionResults.map { it.identifier })
    }

    @org.junit.Test
    fun statisticsThatFailToLoadLeaveTheSettingsOpenWithNoCrashAndNoTest() {
        val activity = main()
        // The failing repository is installed after main() has been built, so only the settings'
        // load gets the error; the flagged questions still load as an empty list.
        putInAppModule("statisticsRepository", object : StatisticsRepository {
            override fun getResults() = Single.error<Map<String, QuestionStatisticsModel>>(IOException("unreadable"))
            override val flaggedQuestions = Single.just(emptyList<String>())
        })
        withoutCrash {
            // The settings are opened directly with row 1 instead of through the topic list; Start
            // is pressed once the progress view is GONE.
            activity.showPracticeSettings(listOf(1))
            waitFor { activity.findViewById<View>(R.id.progress_view)?.visibility == View.GONE }
            activity.findViewById<View>(R.id.start_button)!!.performClick()
            idle()
        }
        // No activity may have been started when the statistics failed to load.
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
