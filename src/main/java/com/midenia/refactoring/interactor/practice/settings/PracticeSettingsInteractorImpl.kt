/*
 * Sorts the questions of the chosen topics into all, wrong, new and new-or-wrong sets using
 * per-question statistics, and turns those sets into counts or into an ordered list of identifiers
 * for a test. Both public entry points go through getQuestionsByTypes, which loads questions, then
 * results, and hands both to filterQuestions. For the All and NewWrong types, generation reads the
 * results again and mixes wrong questions with an equal number of others in random runs; New and
 * Wrong are just shuffled.
 */
package com.midenia.refactoring.interactor.practice.settings

import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.QuestionsByTypesModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.theorytest.model.Question
import io.reactivex.Single
import java.util.Random
import kotlin.math.min

class PracticeSettingsInteractorImpl(
    private val questionsRepository: QuestionsRepository,
    private val statisticsRepository: StatisticsRepository
) :
    PracticeSettingsInteractor {

    /**
     * Only the sizes of the four sets reach the caller.
     */
    override fun getAvailableQuestions(topics: Set<Int>): Single<AvailableQuestionsModel> {
        return getQuestionsByTypes(topics)
            .map {
                AvailableQuestionsModel(
                    it.all.size,
                    it.wrong.size,
                    it.new.size,
                    it.newWrong.size
                )
            }
    }


    private fun getQuestionsByTypes(topics: Set<Int>): Single<QuestionsByTypesModel> {
        // Questions are loaded first and results second; filterQuestions looks up the results map
        // by question identifier.
        return questionsRepository.getQuestions()
            .flatMap {
                statisticsRepository.getResults().map { map -> filterQuestions(topics, it, map) }
            }
    }

    //Top half of BL
    fun filterQuestions(
        topics: Set<Int>,
        questions: List<Question>,
        results: Map<String, QuestionStatisticsModel>
    ): QuestionsByTypesModel {
        // Linked sets keep the questions' order and ignore repeated identifiers.
        val allQuestionIds = LinkedHashSet<String>()
        val wrongQuestionIds = LinkedHashSet<String>()
        val newWrongQuestionIds = LinkedHashSet<String>()
        val newQuestionIds = LinkedHashSet<String>()
        for (question in questions) {
            val result = results[question.identifier]
            val flagged = result?.isFlagged == true
            // A question counts when its topic is selected, or when it is flagged and the flagged
            // pseudo-topic is among the topics.
            if (topics.contains(question.topicId) || (flagged && topics.contains(TopicItem.flaggedTopicId))) {
                allQuestionIds.add(question.identifier)
                // Missing statistics are treated as result 0, so an unseen question is new.
                val actualResult = result?.result ?: 0

                if (actualResult < 0) {
                    wrongQuestionIds.add(question.identifier)
                }

                if (actualResult == 0) {
                    newQuestionIds.add(question.identifier)
                }

                // Results below zero land in both wrong and newWrong, and zero lands in both new
                // and newWrong.
                if (actualResult <= 0) {
                    newWrongQuestionIds.add(question.identifier)
                }
            }
        }

        return QuestionsByTypesModel.from(
            allQuestionIds,
            wrongQuestionIds,
            newQuestionIds,
            newWrongQuestionIds
        )
    }

    //Bottom part of BL

    override fun generateQuestionsForTest(
        topics: Set<Int>,
        type: Type
    ): Single<List<String>> {
        // The results are fetched again here, after the sets are built, and only the All and
        // NewWrong branches use them.
        return getQuestionsByTypes(topics)
            .flatMap { questionsByTypesModel ->
                statisticsRepository.getResults()
                    .map { statMap ->
                        when (type) {
                            Type.All -> allQuestions(questionsByTypesModel, statMap)
                            Type.Wrong -> wrongQuestions(questionsByTypesModel)
                            Type.New -> newQuestions(questionsByTypesModel)
                            Type.NewWrong -> wrongAndNewQuestions(questionsByTypesModel, statMap)
                        }
                    }
            }
    }

    fun allQuestions(
        questionsByTypes: QuestionsByTypesModel,
        results: Map<String, QuestionStatisticsModel>
    ): List<String> {
        return smartGeneratedQuestions(questionsByTypes.all, results)
    }

    fun wrongAndNewQuestions(
        questionsByTypes: QuestionsByTypesModel,
        results: Map<String, QuestionStatisticsModel>
    ): List<String> {
        return smartGeneratedQuestions(questionsByTypes.newWrong, results)
    }

    /**
     * New and wrong tests are just the set in random order, with no mixing.
     */
    fun newQuestions(questionsByTypes: QuestionsByTypesModel): List<String> =
        questionsByTypes.new.toMutableList().apply { shuffle() }

    fun wrongQuestions(questionsByTypes: QuestionsByTypesModel): List<String> =
        questionsByTypes.wrong.toMutableList().apply { shuffle() }

    private fun smartGeneratedQuestions(
        availableQuestions: Set<String>,
        results: Map<String, QuestionStatisticsModel>
    ): List<String> {
        // Shuffling up front makes the choice of which ok questions get paired with wrong ones
        // random.
        val availableQuestionsList = availableQuestions.toMutableList().apply { shuffle() }

        val result = mutableListOf<String>()

        //split all available questions into "wrong" and "ok"
        val allWrongQuestions = mutableListOf<String>()
        val allUnknownQuestions = mutableListOf<String>()
        run {
            for (question in availableQuestionsList) {
                val statisticsModel = results[question]
                // Negative results count as wrong; zero, positive or missing ones go to the other
                // pile.
                if ((statisticsModel?.result ?: 0) < 0) {
                    allWrongQuestions.add(question)
                } else {
                    allUnknownQuestions.add(question)
                }
            }
        }

        //split the taken "ok" ones into unanswered and answered
        val newWrongQuestions = mutableListOf<String>()
        val oldWrongQuestions = mutableListOf<String>()

        //we take as much ok questions as there are wrong OR maximum that is available
        val availableKnownQuestions = if (allWrongQuestions.size > allUnknownQuestions.size) {
            //we get all available ok questions here and then make the collection empty
            mutableListOf<String>().apply { addAll(allUnknownQuestions) }.also {
                allUnknownQuestions.clear()
            }
        } else {
            //we get just amount of ok ones we need here - all others are left there for later
            mutableListOf<String>().apply {
                // With 3 wrong and 5 other questions, the first 3 others are taken and the last 2
                // stay for the tail of the result; when wrong questions outnumber the others, all
                // of them are taken instead.
                addAll(allUnknownQuestions.subList(0, allWrongQuestions.size))
            }.also {
                allUnknownQuestions.removeAll(it)
            }
        }

        for (question in availableKnownQuestions) {
            val statisticsModel = results[question]
            // Taken questions with result 0 or no statistics are unanswered; positive ones were
            // answered before.
            if ((statisticsModel?.result ?: 0) == 0) {
                newWrongQuestions.add(question)
            } else {
                oldWrongQuestions.add(question)
            }
        }


        val random = Random()
        // Each pass takes up to three from the front of each list, as nextInt(4) yields 0 to 3; a
        // pass may take nothing, so the loop repeats until all three lists are empty.
        while (allWrongQuestions.size > 0 || newWrongQuestions.size > 0 || oldWrongQuestions.size > 0) {

            (0 until min(random.nextInt(4), allWrongQuestions.size)).forEach { _ ->
                result.add(allWrongQuestions.removeAt(0))
            }

            (0 until min(random.nextInt(4), newWrongQuestions.size)).forEach { _ ->
                result.add(newWrongQuestions.removeAt(0))
            }

            (0 until min(random.nextInt(4), oldWrongQuestions.size)).forEach { _ ->
                result.add(oldWrongQuestions.removeAt(0))
            }
        }

        // Reversing puts the last drawn run first.
        result.reverse()

        //the rest are "unknown"/"known"
        result.addAll(allUnknownQuestions)

        // Example: wrong W1, W2 and others U1 to U4 give W1 and W2 mixed with U1 and U2, reversed,
        // then U3 and U4; every available identifier appears once.
        return result
    }
}
