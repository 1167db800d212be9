/*
 * Serves question and topic lists from the provider, narrowing them by the current island's
 * category bit and by topic access. Every question read starts at getQuestionFromProvider, so the
 * category filter applies everywhere except getQuestion. getQuestions then either drops
 * unavailable topics or, in trial mode with locked topics, keeps only the first questions of each
 * topic. getTopics zips topics, questions and flagged questions into a flagged entry followed by
 * one item per topic.
 */
package com.midenia.refactoring.data.questions

import android.content.Context
import com.midenia.caribbean.Island
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.theorytest.model.Question
import io.reactivex.Single

class QuestionsRepositoryImpl(
    private val context: Context,
    private val config: Config,
    private val questionsProvider: QuestionsProvider,
    private val statisticsRepository: StatisticsRepository,
    private val accessService: AccessService,
    private val appPreferences: AppPreferences,
) : QuestionsRepository {

    private var trialQuestionsCache: List<Question> = listOf()

    /**
     * Blocks the caller until the provider emits, and counts category-filtered questions without
     * any access filtering.
     */
    override fun unsafeGetNumberOfAllQuestion(): Int =
        getQuestionFromProvider().map { it.size }
            .blockingGet()

    override fun getQuestions(): Single<List<Question>> {
        return when (config.isTrialQuestionsInTopics) {
            false -> getQuestionFromProvider().map { allQuestions ->
                allQuestions.filter {
                    accessService.isTopicAvailable(it.topicId)
                }
            }
            // In trial mode, the full category-filtered list is returned when nothing is locked;
            // otherwise each topic is cut to numberOfTrialQuestionsInTopics.
            true -> when {
                !accessService.hasLockedTopics() -> getQuestionFromProvider()
                trialQuestionsCache.isNotEmpty() -> Single.just(trialQuestionsCache)
                else -> Single.zip(questionsProvider.getTopics(), getQuestionFromProvider()) { topics, questions ->
                    // One bucket per topic, indexed by topic id
                    val questionsPerTopic = topics.map { mutableListOf<Question>() }
                    // Buckets are indexed by position, so topic ids must run from 0 to topics.size
                    // - 1, and a larger id throws. Example: with 3 topics and a limit of 2, a
                    // topic holding 5 questions contributes its first 2 in provider order.
                    questions.forEach { question -> questionsPerTopic[question.topicId].add(question) }
                    questionsPerTopic.flatMap { it.take(config.numberOfTrialQuestionsInTopics) }
                }
            }
        }
    }


    /**
     * Blocks until getQuestions emits.
     */
    override fun unsafeGetQuestions(): List<Question> = getQuestions().blockingGet()

    override fun getQuestion(id: String): Single<Question> = questionsProvider.getQuestion(id)

    override fun getTopics(): Single<List<TopicItem>> {
        return Single.zip(
            questionsProvider.getTopics(), getQuestionFromProvider(),
            statisticsRepository.flaggedQuestions) {
                topics, questions, flagQuestions ->
            val topicWithQuestions = topics
                .map { it.id to MutableTopic(it, mutableListOf()) }
                .toMap()
            // Questions whose topicId matches no topic are silently skipped, and toMap keeps the
            // provider's topic order.
            questions.forEach { question ->
                topicWithQuestions[question.topicId]?.questions?.add(question.identifier)
            }
            // The flagged-questions entry always comes first, ahead of the real topics.
            listOf(TopicItem.flaggedTopic(context, flagQuestions)) +
                    topicWithQuestions.values.map { topicItem(it.topic, filterQuestions(it.questions)) }
        }
    }

    override fun getTopicName(topicId: Int): Single<String> = questionsProvider.getTopic(topicId).map { it.name }

    /**
     * A topic is marked locked exactly when it is not available.
     */
    private fun topicItem(topic: Topic, questions: List<String>) = TopicItem.fromTopic(
        topic,
        !accessService.isTopicAvailable(topic.id),
        accessService.isTopicLockedForFree(topic.id),
        questions
    )

    /**
     * Applies the same trial limit as getQuestions, so topic question lists match the trial
     * question set.
     */
    private fun filterQuestions(questions: List<String>): List<String> {
        return if (config.isTrialQuestionsInTopics && accessService.hasLockedTopics()) {
            questions.take(config.numberOfTrialQuestionsInTopics)
        } else {
            questions
        }
    }

    private fun getQuestionFromProvider(): Single<List<Question>> = questionsProvider.getQuestions()
        .map { filterByCategory(it) }

    private fun filterByCategory(questions: List<Question>): List<Question> {
        var result = questions
        if (config.selectCategory) {
            // An island missing from the map falls back to bit 0.
            val countryId = Island.countryMap[appPreferences.currentIsland] ?: 0
            // Each island owns one bit of the question's category flags
            val mask = 0x01 shl countryId
            // Example: countryId 3 gives mask 0x08, so category 0x0A passes and 0x02 is dropped.
            result = result.filter { it.category and mask == mask }
        }
        return result
    }

}
