/*
 * Adapts StatisticsService to RxJava, merging stored results and flags into one model per
 * question.
 */
package com.midenia.refactoring.data.statistics

import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.theorytest.statistics.StatisticsService
import io.reactivex.Single

class StatisticsRepositoryImpl(private val statisticsService: StatisticsService) : StatisticsRepository {

    override fun getResults(): Single<Map<String, QuestionStatisticsModel>> = Single.fromCallable {
        val results = statisticsService.questionResults
        val flagged = statisticsService.flaggedQuestions
        (results.keys + flagged).associateWith {
            // The union of keys gives a flagged but never answered question the result 0; for
            // example, results {a=1} and flagged [b] give a=(1, false) and b=(0, true).
            QuestionStatisticsModel(results[it] ?: 0, flagged.contains(it))
        }
    }

    override val flaggedQuestions: Single<List<String>>
        get() = Single.fromCallable { statisticsService.flaggedQuestions.toList() }
}
