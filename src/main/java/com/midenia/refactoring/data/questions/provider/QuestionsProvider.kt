/*
 * Source of the raw question and topic data, each lookup delivered as an RxJava Single, by
 * question id or topic id.
 */
package com.midenia.refactoring.data.questions.provider

import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import io.reactivex.Single

interface QuestionsProvider {
    fun getQuestions(): Single<List<Question>>
    fun getQuestion(id: String): Single<Question>
    fun getTopics(): Single<List<Topic>>
    fun getTopic(topicId: Int): Single<Topic>
}
