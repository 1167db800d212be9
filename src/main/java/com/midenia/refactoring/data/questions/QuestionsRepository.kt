package com.midenia.refactoring.data.questions

import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.theorytest.model.Question
import io.reactivex.Single

interface QuestionsRepository {
    fun unsafeGetNumberOfAllQuestion(): Int
    fun getQuestions(): Single<List<Question>>
    fun unsafeGetQuestions(): List<Question>
    fun getQuestion(id: String): Single<Question>
    /**
     * The flagged-questions topic comes first, then the topics in provider order.
     */
    fun getTopics(): Single<List<TopicItem>>
    fun getTopicName(topicId: Int): Single<String>
}
