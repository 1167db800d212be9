/*
 * Checks that answers passed to putResults are kept per question as 1 for true and -1 for false,
 * and that a later answer for the same question replaces the earlier one.
 */
package com.midenia.refactoring.data.case_studies

import com.midenia.refactoring.data.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaseStudiesStatisticsImplTest {

    @Test
    fun answersAreStoredAsPlusOrMinusOneAndTheLatestWins() {
        val statistics = module.caseStudiesStatistics
        statistics.putResults(mapOf("CS1_Q1" to true, "CS1_Q2" to false))
        statistics.putResults(mapOf("CS1_Q1" to false, "VCS1_Q1" to true))
        val restarted = CaseStudiesStatisticsImpl(module.preferences)
        // A new CaseStudiesStatisticsImpl on the same preferences reads the stored values back.
        // CS1_Q1 was true and then false, so it gives -1. CS1_Q2 gives -1 and VCS1_Q1 gives 1. A
        // question never answered gives 0.
        assertEquals(listOf(-1, -1, 1, 0), listOf("CS1_Q1", "CS1_Q2", "VCS1_Q1", "unknown").map(restarted::getResult))
    }
}
