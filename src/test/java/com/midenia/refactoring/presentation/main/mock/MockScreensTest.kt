/*
 * Covers the mock test: running mocks from the menu under a small car config, the pass rules in
 * TestResult.from, and the results plots. useConfig swaps in CarMockConfig, whose four questions
 * make each answer worth 25 percent, so runMock can derive both verdict and summary. Plot checks
 * capture the text draw calls through a Canvas subclass and compare their positions. The other
 * tests use reflection on ViewTreeObserver to count global layout listeners, and raw preference
 * JSON to seed stored results. Every test starts and ends with resetSingletons.
 */
package com.midenia.refactoring.presentation.main.mock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.TheoryRun.answer
import com.midenia.theorytest.TheoryRun.app
import com.midenia.theorytest.TheoryRun.buyAllTopics
import com.midenia.theorytest.TheoryRun.confirmDialog
import com.midenia.theorytest.TheoryRun.idle
import com.midenia.theorytest.TheoryRun.main
import com.midenia.theorytest.TheoryRun.newIntent
import com.midenia.theorytest.TheoryRun.open
import com.midenia.theorytest.TheoryRun.resetSingletons
import com.midenia.theorytest.TheoryRun.route
import com.midenia.theorytest.TheoryRun.started
import com.midenia.theorytest.TheoryRun.statistics
import com.midenia.theorytest.TheoryRun.useConfig
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestResult
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.ui.activities.MockTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import org.robolectric.annotation.Config as RobolectricConfig

/** A car variant's mock: two questions from each of the first two topics, passed at 75 percent. */
private object CarMockConfig : Config by ConfigImpl {
    override val appType = AppType.CarGold
    override val mockTestNumberOfQuestions = 4
    /**
     * The per-topic counts add up to the 4 questions above: 2 + 2 + 0.
     */
    override val mockTestNumberOfQuestionsForTopic = intArrayOf(2, 2, 0)
    /**
     * With 4 questions, 3 right is 75% and passes, while 2 right is 50% and fails.
     */
    override val percentForCorrectMock = 75
    override val mockTestTime = 57
}

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = DeepRiverApplication::class)
class MockScreensTest {

    @Before fun fresh() = resetSingletons()
    @After fun clean() = resetSingletons()

    /** Starts a mock from the mock menu, answers [correct] of its 4 questions right, finishes and opens its results: the verdict shown. */
    private fun MainActivity.runMock(correct: Int): String {
        route(Action.ShowMock)
        findViewById<View>(R.id.start_button)!!.performClick()
        val mock = open<MockTestActivity>(started(this))
        for (i in 0 until 4) {
            // The first correct questions are answered right and the rest wrong. correct = 3
            // answers indices 0, 1 and 2 right.
            answer(mock, correct = i < correct)
            // The fourth question has no next step, and finishing is done below instead.
            if (i < 3) mock.findViewById<View>(R.id.next_button)!!.performClick()
            idle()
        }
        mock.findViewById<View>(R.id.finish_button)!!.performClick()
        confirmDialog()
        val verdict = mock.findViewById<TextView>(R.id.result_verdict)!!.text.toString()
        mock.findViewById<View>(R.id.review_button)!!.performClick()
        // Review hands control back to MainActivity as a new intent, which is why the summary is
        // read from this activity.
        newIntent(started(mock))
        // The summary is built from correct: 3 gives "3 of 4 correct (75%)".
        assertEquals("$correct of 4 correct (${correct * 25}%)", findViewById<TextView>(R.id.summary)!!.text.toString())
        return verdict
    }

    /** The texts a plot draws, each with the x where it starts and the x where it ends. */
    private fun View.drawnTexts(): List<Triple<String, Float, Float>> {
        val texts = mutableListOf<Triple<String, Float, Float>>()
        // Only drawText is overridden, so every other drawing call still goes to a plain Canvas
        // and is ignored by the capture.
        draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                // The end x is the start plus the width the paint measures for the text, so an
                // overlap shows as end > next start.
                texts += Triple(text, x, x + paint.measureText(text))
            }
        })
        return texts
    }

    @org.junit.Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMockFromTheMenuPassesOrFailsByTheConfigAndShowsInThePlot() {
        useConfig(CarMockConfig)
        buyAllTopics()
        val activity = main()
        activity.route(Action.ShowMock)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mock_explanation)!!.visibility)

        assertEquals("PASSED", activity.runMock(correct = 3))
        assertEquals("FAILED", activity.runMock(correct = 2))
        // The second element of each stored mock entry is its percentage, in the order the mocks
        // were run.
        assertEquals(listOf(75, 50), statistics.mockStatistics.map { it[1] })

        activity.route(Action.ShowMock)
        activity.findViewById<View>(R.id.btn_overall)!!.performClick()
        idle()
        val plot = activity.findViewById<View>(R.id.plot)!!
        assertEquals(View.VISIBLE, plot.visibility)
        // Each row draws its date, then its percentage; the pass label comes last.
        val rows = plot.drawnTexts().dropLast(1).chunked(2)
        // The plot draws the later result first: stored [75, 50] is drawn as 50% then 75%.
        assertEquals(listOf("50%", "75%"), rows.map { it[1].first })
        // On this 320dp screen each date ends before its percentage starts.
        rows.forEach { (date, percent) -> assertTrue("$date overlaps $percent", date.third < percent.second) }
    }

    @org.junit.Test
    fun passRules() {
        // Builds a mock with total answered questions, the first correct ones scored 1 and the
        // rest -1.
        fun test(correct: Int, total: Int) = Test(TestType.Mock).apply {
            for (i in 0 until total) {
                questionResults += com.midenia.theorytest.model.QuestionResult("Q$i", i, 4, false).apply { result = if (i < correct) 1 else -1 }
            }
        }
        val pointed = object : Config by CarMockConfig {
            override val isPointedMock = true
            override val scoreForCorrectMock = 5
            override val mockPassMark = 15
        }
        // Pointed scoring: 3 × 5 = 15 reaches the pass mark of 15 and passes, and 2 × 5 = 10
        // fails.
        assertTrue(TestResult.from(test(3, 4), pointed, 0, IntArray(0)).isPassed)
        assertFalse(TestResult.from(test(2, 4), pointed, 0, IntArray(0)).isPassed)
        val perTopic = object : Config by CarMockConfig {
            override val hasMinScorePerTopicInMock = true
            override val minScorePerTopic = intArrayOf(2, 1)
        }
        // With all 4 right, the per-topic scores in the last argument decide: (2, 2) meets the
        // minimums (2, 1), while in (1, 3) the first topic falls short.
        assertTrue(TestResult.from(test(4, 4), perTopic, 75, intArrayOf(2, 2)).isPassed)
        assertFalse(TestResult.from(test(4, 4), perTopic, 75, intArrayOf(1, 3)).isPassed)
    }

    @org.junit.Test
    fun switchingBetweenThePlotsLeavesNoLayoutListenersBehind() {
        // One stored result gives the plots something to draw.
        statistics.addMockResult(intArrayOf(0, 75), 1L)
        val activity = main()
        activity.route(Action.ShowMock)
        val observer = activity.window.decorView.viewTreeObserver
        fun listeners(): Int {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The listener list is a private field of ViewTreeObserver, so its size is read by
            // reflection after letting pending layout run.
            return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField<Any>(observer, "mOnGlobalLayoutListeners"), "size")
        }
        val before = listeners()
        repeat(2) {
            activity.findViewById<View>(R.id.btn_by_topic)!!.performClick()
            activity.findViewById<View>(R.id.btn_overall)!!.performClick()
        }
        // Two round trips between the two plots must leave the listener count where it started.
        assertEquals(before, listeners())
    }

    @org.junit.Test
    fun resultsKeptFromBeforeTheUpdateAllFitInTheOverallPlot() {
        // Results are written as raw JSON into the statistics preferences before any screen reads
        // them: three entries with percentages 80, 40 and 90.
        app.getSharedPreferences("theoryStatistics", Context.MODE_PRIVATE).edit().putString("mockStatistics", "[[0,80],[0,40],[0,90]]").commit()
        val activity = main()
        activity.route(Action.ShowMock)
        val plot = activity.findViewById<View>(R.id.plot)!!
        var lowest = 0f
        plot.draw(object : Canvas() {
            // Keeps the largest y passed to drawText, which is the lowest text drawn.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { lowest = maxOf(lowest, y) }
        })
        // The lowest row must not be drawn below the plot's set height.
        assertTrue("row at $lowest, plot ${plot.layoutParams.height} high", lowest <= plot.layoutParams.height)
    }
}
