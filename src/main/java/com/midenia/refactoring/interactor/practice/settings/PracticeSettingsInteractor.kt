/*
 * Counts and builds practice questions for a set of topic ids, filtered by Type.
 */
package com.midenia.refactoring.interactor.practice.settings

import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import io.reactivex.Single

interface PracticeSettingsInteractor {
    /**
     * Counts of each question type within the selected topics.
     */
    fun getAvailableQuestions(topics: Set<Int>): Single<AvailableQuestionsModel>

    /**
     * Question identifiers in test order.
     */
    fun generateQuestionsForTest(topics: Set<Int>, type: Type): Single<List<String>>
}
