/*
 * Checks QuestionsRepositoryImpl against the sample question set: three topics, AL, RS and SM,
 * with four questions each. Question lists and topics are read through blocking gets. What is
 * visible depends on the config and access passed in: the app module's repository hides every
 * question until topics are bought, a lite config opens a number of topics, a trial config caps
 * each topic, and a selected island drops questions outside its category. The flagged list comes
 * first among the topics.
 */
package com.midenia.refactoring.data.questions

import com.midenia.caribbean.Island
import com.midenia.refactoring.data.Access
import com.midenia.refactoring.data.LiteConfig
import com.midenia.refactoring.data.app
import com.midenia.refactoring.data.module
import com.midenia.refactoring.data.questionsRepository
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionsRepositoryImplTest {

    /**
     * Flags live in the shared Statistics instance, so they are cleared after each test.
     */
    @After
    fun clearStatistics() = Statistics.instance(app).unflagAllQuestions()

    private fun QuestionsRepository.ids() = getQuestions().blockingGet().map { it.identifier }
    private fun QuestionsRepository.topics() = getTopics().blockingGet()

    @Test
    fun appLoadsTheSampleQuestionsBehindTheTopicsPurchase() {
        val repository = module.questionsRepository
        Statistics.instance(app).setFlagged("RS002", true)
        // Before the topics purchase no question is available. The flagged topic at index 0 is
        // still open and lists RS002, while the three real topics are locked.
        assertEquals(emptyList<String>(), repository.ids())
        val topics = repository.topics()
        assertEquals(TopicItem.flaggedTopicId, topics[0].id)
        assertEquals(listOf("RS002"), topics[0].questions)
        assertEquals(listOf(false, true, true, true), topics.map { it.isLocked })
        assertEquals("Road signs", repository.getTopicName(1).blockingGet())

        module.accessManager.fullTopicsWerePurchased()
        // After the purchase all 12 questions show, and SM, the fourth topic entry, lists its four
        // questions.
        assertEquals(12, repository.ids().size)
        assertEquals(listOf("SM001", "SM002", "SM003", "SM004"), repository.topics()[3].questions)
        assertTrue(repository.topics().none { it.isLocked })

        val store = QuestionsSource.instance(app).repository
        // The stored repository keeps a count per topic and a global index. RS002 is sixth
        // overall, at index 5, after AL001 to AL004 and RS001. The question returned for RS002 has
        // id 1, its place within RS counting from zero.
        assertEquals(listOf(4, 4, 4), store.numberOfQuestions.toList())
        assertEquals(5, store.questionsMap["RS002"])
        assertEquals(1, repository.getQuestion("RS002").blockingGet().id)
    }

    @Test
    fun liteAccessKeepsOnlyOpenTopicsAndMarksTheFreeUnlockWindow() {
        // With one open topic in lite, only AL's questions are listed. The locked RS and SM topics
        // are also the ones marked isUnlockedForFree.
        val config = LiteConfig(numberOfTopicsInLite = 1)
        val repository = questionsRepository(config, Access(config))
        assertEquals(listOf("AL001", "AL002", "AL003", "AL004"), repository.ids())
        val topics = repository.topics().drop(1)
        assertEquals(listOf(false, true, true), topics.map { it.isLocked })
        assertEquals(listOf(false, true, true), topics.map { it.isUnlockedForFree })
    }

    @Test
    fun trialCapsEachTopicUntilTopicsAreBought() {
        // Trial mode lists the first two questions of each topic, 6 in all. Buying topics_v2 lifts
        // the cap to all 12.
        val config = LiteConfig(isTrialQuestionsInTopics = true)
        val access = Access(config)
        val repository = questionsRepository(config, access)
        assertEquals(listOf("AL001", "AL002", "RS001", "RS002", "SM001", "SM002"), repository.ids())
        assertEquals(listOf(2, 2, 2), repository.topics().drop(1).map { it.questions.size })
        access.manager.itemWasPurchased("topics_v2")
        assertEquals(12, repository.ids().size)
        assertEquals(listOf(4, 4, 4), repository.topics().drop(1).map { it.questions.size })
    }

    @Test
    fun theSelectedIslandKeepsOnlyQuestionsOfItsCategoryBit() {
        // All three topics are open and category selection is on. Each pass sets the island and
        // expects 11 of the 12 questions, with the listed one missing. The topic sum skips
        // negative ids, so only real topics are counted.
        val config = LiteConfig(numberOfTopicsInLite = 3, selectCategory = true)
        val repository = questionsRepository(config, Access(config))
        for ((island, missing) in listOf(Island.aruba to "RS004", Island.curacao to "SM004", "" to "RS004")) {
            module.appPreferences.currentIsland = island
            val ids = repository.ids()
            assertEquals(island, 11, ids.size)
            assertTrue(island, missing !in ids)
            assertEquals(11, repository.topics().sumOf { if (it.id >= 0) it.questions.size else 0 })
        }
    }
}
