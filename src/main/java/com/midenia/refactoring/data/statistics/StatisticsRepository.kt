package com.midenia.refactoring.data.statistics

import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import io.reactivex.Single

interface StatisticsRepository {
    /**
     * Keyed by question identifier; questions with neither a result nor a flag are absent.
     */
    fun getResults(): Single<Map<String, QuestionStatisticsModel>>
    val flaggedQuestions: Single<List<String>>
}
