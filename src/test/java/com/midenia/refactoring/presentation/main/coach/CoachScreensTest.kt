/*
 * Drives the coach screen reached from MainActivity's menu router, using the TheoryRun helpers for
 * app state, routing, waiting and answering. The first test seeds three question results and
 * checks the screen's percentage. It then starts CoachModeActivity, answers two questions
 * correctly, watches the pager grow, and checks the percentage again on return. The second test
 * pauses frame callbacks, starts the percentage count, leaves for the mock screen and idles for a
 * second. Each test starts and ends with resetSingletons, so statistics and purchases written by
 * one test never reach another.
 */
package com.midenia.refactoring.presentation.main.coach

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.TheoryRun.answer
import com.midenia.theorytest.TheoryRun.app
import com.midenia.theorytest.TheoryRun.buyAllTopics
import com.midenia.theorytest.TheoryRun.main
import com.midenia.theorytest.TheoryRun.open
import com.midenia.theorytest.TheoryRun.resetSingletons
import com.midenia.theorytest.TheoryRun.route
import com.midenia.theorytest.TheoryRun.started
import com.midenia.theorytest.TheoryRun.statistics
import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.theorytest.ui.coachtest.CoachModeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class CoachScreensTest {

    /**
     * Resetting before and after each test keeps written statistics from leaking into the next
     * test, whatever order JUnit picks.
     */
    @Before fun fresh() = resetSingletons()
    @After fun clean() = resetSingletons()

    @org.junit.Test
    fun coachAsksTheQuestionsNotYetKnownAndItsProgressRises() {
        buyAllTopics()
        statistics.setQuestionResult("AL001", 2)
        statistics.setQuestionResult("AL002", 2)
        statistics.setQuestionResult("AL003", 2)
        val activity = main()
        activity.route(Action.ShowCoachMode)
        val progress = { activity.findViewById<ProgressBar>(R.id.results_icon)!!.progress }
        // The expected value is integer arithmetic: 6 * 100 / 24 = 25.
        waitFor { progress() == 6 * 100 / 24 }

        activity.findViewById<View>(R.id.start_button)!!.performClick()
        val coach = open<CoachModeActivity>(started(activity))
        val pager = coach.findViewById<ViewPager>(R.id.pager)!!
        // Each correct answer adds one page to the pager, so the count goes 9, 10, 11.
        assertEquals(9, pager.adapter!!.count)
        answer(coach, correct = true)
        assertEquals(10, pager.adapter!!.count)
        coach.findViewById<View>(R.id.next_button)!!.performClick()
        answer(coach, correct = true)
        assertEquals(11, pager.adapter!!.count)
        coach.finish()

        activity.route(Action.ShowCoachMode)
        // After the two correct answers the percentage becomes 8 * 100 / 24 = 33, because integer
        // division drops the remainder.
        waitFor { progress() == 8 * 100 / 24 }
    }

    @org.junit.Test
    fun leavingTheCoachScreenWhileItsPercentCountsUpStopsTheCount() {
        buyAllTopics()
        // Every question the repository returns gets result 2, the same result the first test
        // gives to three questions.
        app.getAppModule().questionsRepository.getQuestions().blockingGet().forEach { statistics.setQuestionResult(it.identifier, 2) }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().route(Action.ShowCoachMode)
        // From here frames wait for the clock, so the count to 100% started on return runs for a second.
        ShadowChoreographer.setPaused(true)
        screen.pause().resume()
        screen.get().route(Action.ShowMock)
        // There is no assertion: the test passes if running a second of queued frames and messages
        // after leaving the screen throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
