/*
 * Checks HptStatisticsImpl: each setResult adds an attempt for its clip and counts every hazard
 * mark it carries. saveResults writes this state, so a new instance built on the app reads the
 * same results back. The settings screen's reset, once confirmed in its dialog, empties both the
 * live and the stored statistics.
 */
package com.midenia.refactoring.data.hpt.statistics

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.midenia.hpt.model.ClipResult
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.midenia.refactoring.data.app
import com.midenia.refactoring.data.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HptStatisticsImplTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a ClipResult whose hazard count is the number of marks and whose total is their sum,
     * so clip("CGI_32", 5, 3) has 2 hazards and a total of 8.
     */
    private fun clip(name: String, vararg marks: Int) = ClipResult(name).apply {
        setMarks(marks.toMutableList())
        numberOfHazards = marks.size
        totalMark = marks.sum()
    }

    @Test
    fun resultsAverageKeepBestCountMarksAndSurviveARestart() {
        val statistics = module.hptStatistics
        statistics.setResult(clip("CGI_32", 5, 3))
        statistics.setResult(clip("CGI_32", 2, 0))
        statistics.setResult(clip("CGI_40", 4))
        // CGI_32 scored totals of 8 and then 2. The expected item carries 2 as the latest score, 8
        // as the best and 5.0 as (8 + 2) / 2. A clip that was never played gives a default
        // StatisticsItem.
        assertEquals(StatisticsItem(2, 2, 2, 8, 5.0), statistics.getResult("CGI_32"))
        assertEquals(StatisticsItem(), statistics.getResult("CGI_43"))
        // The marks over all attempts are 5, 3, 2, 0 and 4. So each mark from 0 to 5 is counted
        // once, except mark 1, which never occurs.
        assertEquals(listOf(1, 0, 1, 1, 1, 1), (0..5).map(statistics::getMarkCount))
        statistics.saveResults()

        // Built on the app after saveResults, this instance reads what was stored. The played
        // count of 3 includes both attempts on CGI_32.
        val restarted = HptStatisticsImpl(app)
        assertEquals(statistics.getResults(), restarted.getResults())
        assertEquals(3, restarted.getNumberOfVideosPlayed())
        assertEquals(1, restarted.getMarkCount(5))
    }

    @Test
    fun settingsResetClearsTheShownAndTheStoredResults() {
        val statistics = module.hptStatistics
        statistics.setResult(clip("CGI_32", 5))
        statistics.saveResults()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens settings through the presenter's menu router. idle runs the queued fragment
        // transaction before the reset button is looked up.
        main.presenter.onMenuItemClick(Action.ShowSettings)
        idle()
        main.findViewById<View>(R.id.resetHptStatisticsButton)!!.performClick()
        // The statistics are cleared only once the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(statistics.getResults().isEmpty())
        assertEquals(0, statistics.getNumberOfVideosPlayed() + statistics.getMarkCount(5))
        // Saving after the reset and then reloading shows that the stored copy was cleared as
        // well.
        statistics.saveResults()
        assertTrue(HptStatisticsImpl(app).getResults().isEmpty())
    }
}
