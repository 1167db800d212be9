/*
 * Builds the practice topic list by zipping the topics with per-question statistics, and keeps the
 * user's topic selection as a string set in preferences. getTopics reads the selection when it
 * emits, so a change made through onTopicSelectionChanged or deselectAllTopics shows on the next
 * getTopics call.
 */
package com.midenia.refactoring.interactor.practice.topics

import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import io.reactivex.Single

class PracticeTopicsInteractorImpl(
    private val questionsRepository: QuestionsRepository,
    private val statisticsRepository: StatisticsRepository,
    private val preferences: Preferences
) : PracticeTopicsInteractor {

    private val selectedTopicsKey = "practiceTopics.selectedTopics"

    /**
     * Stored strings that are not numbers are dropped rather than causing a failure.
     */
    private fun selectedTopics(): Set<Int> =
        preferences.stringSetValue(selectedTopicsKey).mapNotNull { it.toIntOrNull() }.toSet()

    private fun saveSelectedTopics(topics: Set<Int>) =
        preferences.changeStringSet(selectedTopicsKey, topics.map { it.toString() }.toSet())

    override fun getTopics(lang: String): Single<List<TopicInfo>> =
        Single.zip(questionsRepository.getTopics(), statisticsRepository.getResults()) { topics, results ->
            val selected = selectedTopics()
            topics.map { topic ->
                val topicResults = topic.questions.map { results[it]?.result ?: 0 }
                // Example: results [2, -1, 0, 0] give correct 1, wrong 1, unanswered 2 and
                // numberOfQuestions 4. name_nl is used only for lang nl, and only when it is
                // present. A locked topic never shows as selected, though its id may stay stored.
                TopicInfo(
                    id = topic.id,
                    name = if (lang == "nl" && topic.name_nl != null) topic.name_nl else topic.name,
                    picture = topic.picture,
                    isLocked = topic.isLocked,
                    isUnlockedForFree = topic.isUnlockedForFree,
                    isSelected = !topic.isLocked && selected.contains(topic.id),
                    numberOfQuestions = topic.questions.size,
                    correct = topicResults.count { it > 0 },
                    wrong = topicResults.count { it < 0 },
                    unanswered = topicResults.count { it == 0 }
                )
            }
        }

    override fun onTopicSelectionChanged(isSelected: Boolean, topic: TopicInfo) {
        val selected = selectedTopics()
        // Set semantics: selecting an id twice, or deselecting an id that is absent, changes
        // nothing.
        saveSelectedTopics(if (isSelected) selected + topic.id else selected - topic.id)
    }

    override fun deselectAllTopics() = saveSelectedTopics(emptySet())
}
