/*
 * Turns answer statistics into a percentage score: it counts the questions, then loads the
 * results, clamps each result to the range 0 to 2, sums them and divides by twice the question
 * count, times 100.
 */
package com.midenia.refactoring.interactor.coach

import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import io.reactivex.Single

class CoachInteractorImpl(
    val questionsRepository: QuestionsRepository,
    val statisticsRepository: StatisticsRepository
) : CoachInteractor {
    override fun coachResult(): Single<Int> {
        return questionsRepository.getQuestions()
            .map { it.size }
            .flatMap { numberOfQuestions ->
                statisticsRepository.getResults()
                    .map {
                        val target = 2
                        if (numberOfQuestions == 0) return@map 0
                        // Example: 10 questions with results 3, -1 and 1 give (2 + 0 + 1) * 100 /
                        // 20 = 15, using integer division.
                        it.values
                            .map { if (it.result >= target) target else if (it.result < 0) 0 else it.result }
                            .sum() * 100 / (numberOfQuestions * target)
                    }
            }
    }
}
