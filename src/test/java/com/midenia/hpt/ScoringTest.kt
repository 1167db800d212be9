/*
 * Robolectric tests of clip scoring in Test.score. Each case builds a ClipResult with given tap
 * times and scores it against hazard windows. It then checks the per-hazard marks, the total, the
 * possible mark and the cheating type.
 */
package com.midenia.hpt

import com.midenia.hpt.model.ClipResult
import com.midenia.refactoring.data.hpt.video.model.Hazard
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The scoring rules of a clip: 5..0 per hazard window by the first tap in it, 0 for a cheating clip.
 */
@RunWith(RobolectricTestRunner::class)
class ScoringTest {

    private val window = Hazard(1000, 6000, 0, 0, 10)

    private fun score(clicks: List<Int>, vararg hazards: Hazard) =
        ClipResult("clip").apply {
            this.clicks.addAll(clicks)
            Test.score(this, hazards.toList())
        }

    @org.junit.Test
    fun eachFifthOfTheWindowScoresOneLessAndNoTapScoresNothing() {
        // With the 1000-6000 window, taps at 1000 and 1999 give 5 and each further 1000 ms gives
        // one less. 5000 and the end at 6000 both give 1, and taps outside the window give 0.
        val marks = listOf(1000, 1999, 2000, 3500, 4999, 5000, 6000, 900, 6001)
            .map { score(listOf(it), window).marks.single() }
        assertEquals(listOf(5, 5, 4, 3, 2, 1, 1, 0, 0), marks)

        // The earliest tap inside the window counts, even though 3200 comes before 1500 in the
        // list. 500 falls before the window, and the second hazard gets no tap, so two hazards
        // give a possible mark of 10.
        val result = score(listOf(500, 3200, 1500), window, Hazard(7000, 8000, 0, 0, 10))
        assertEquals(listOf(5, 0), result.marks)
        assertEquals(5, result.totalMark)
        assertEquals(10, result.possibleMark)
        assertEquals(Test.CHEATING_NONE, result.cheatingType)
    }

    @org.junit.Test
    fun tooManyTapsOrASteadyRhythmScoreNothing() {
        val many = score((0 until 16).map { 1000 + it * 97 + (it % 3) * 400 }, window)
        assertEquals(Test.CHEATING_TOO_MANY_CLICKS, many.cheatingType)
        assertEquals(listOf(0), many.marks)

        val rhythm = score(listOf(1200, 2200, 3250, 4200, 5200), window)
        assertEquals(Test.CHEATING_PATTERN, rhythm.cheatingType)
        assertEquals(0, rhythm.totalMark)

        val uneven = score(listOf(1200, 2200, 3250, 4200, 5900), window)
        assertEquals(Test.CHEATING_NONE, uneven.cheatingType)
        assertEquals(5, uneven.totalMark)
    }
}
