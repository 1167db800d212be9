/*
 * Checks the practice settings interactor from Injection against answers and flags stored in the
 * shared Statistics. It checks how many questions of the chosen topics fall under all, wrong, new
 * and new-or-wrong, and which questions each test type draws. Here topic 0 is AL and -1 is the
 * flagged list, so flagged questions from other topics join the set.
 */
package com.midenia.refactoring.interactor.practice.settings

import com.midenia.refactoring.data.app
import com.midenia.refactoring.data.module
import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.theorytest.Injection
import com.midenia.theorytest.statistics.Statistics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PracticeSettingsInteractorImplTest {

    private val statistics = Statistics.instance(app)

    /**
     * Statistics is shared app state, so answers and flags are cleared after the test.
     */
    @After
    fun clearStatistics() {
        statistics.resetPracticeStatistics()
        statistics.unflagAllQuestions()
    }

    @Test
    fun countsAndTestOrderFollowTheAnswersOfTheSelectedTopicsAndFlags() {
        // Buys the topics so that every question is visible before counting.
        module.accessManager.fullTopicsWerePurchased()
        statistics.addAnswer("AL001", false)
        statistics.addAnswer("AL002", true)
        statistics.addAnswer("RS001", false)
        statistics.setFlagged("RS001", true)
        statistics.setFlagged("RS002", true)
        val interactor = Injection.providePracticeSettingsInteractor(app)

        // AL alone has 4 questions: AL001 wrong and AL003 and AL004 new, giving 1 wrong, 2 new and
        // 3 new or wrong. Adding flagged RS001 (wrong) and RS002 (new) gives 6, 2, 3, 5. RS alone
        // gives 4, 1, 3, 4.
        assertEquals(AvailableQuestionsModel(4, 1, 2, 3), interactor.getAvailableQuestions(setOf(0)).blockingGet())
        assertEquals(AvailableQuestionsModel(6, 2, 3, 5), interactor.getAvailableQuestions(setOf(0, -1)).blockingGet())
        assertEquals(AvailableQuestionsModel(4, 1, 3, 4), interactor.getAvailableQuestions(setOf(1)).blockingGet())

        fun test(type: Type) = interactor.generateQuestionsForTest(setOf(0, -1), type).blockingGet()
        assertEquals(setOf("AL001", "RS001"), test(Type.Wrong).toSet())
        assertEquals(setOf("AL003", "AL004", "RS002"), test(Type.New).toSet())
        assertEquals(setOf("AL001", "RS001", "AL003", "AL004", "RS002"), test(Type.NewWrong).toSet())
        // All draws each of the six questions once. It is drawn five times, since the order may
        // differ between draws, and each time the two wrongly answered questions are expected
        // among the first four.
        repeat(5) {
            val all = test(Type.All)
            assertEquals(6, all.distinct().size)
            assertTrue(all.take(4).containsAll(listOf("AL001", "RS001")))
        }
    }
}
