/*
 * Reads questions and topics from a bundled JSON asset and serves them through the
 * QuestionsProvider lookups. Each getter maps the one cached Single, so Gson parses the asset at
 * most once per provider instance, on the io scheduler, with results delivered on the main thread.
 */
package com.midenia.refactoring.data.questions.provider.json

import android.content.Context

import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Questions
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader

class JsonQuestionsProvider (val context: Context): QuestionsProvider {
    private val file = "questions.json"
    private val loadQuestions = loadQuestions(context)

    private fun loadQuestions(context: Context): Single<Questions> {
        return Single.defer {
            // Because of defer, the asset opens only on the first subscription. The use block
            // closes the reader after Gson has read it.
            InputStreamReader(context.assets.open(file)).use { reader ->
                Single.just(Gson().fromJson<Questions>(
                    reader,
                    Questions::class.java
                ))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache()
    }

    override fun getQuestions(): Single<List<Question>> {
        return loadQuestions.map { it.questions }
    }
    override fun getQuestion(id: String): Single<Question> {
        // If no question has this identifier, first throws NoSuchElementException and subscribers
        // receive it as an error.
        return loadQuestions.map { it.questions.first { question -> question.identifier == id } }
    }
    override fun getTopics(): Single<List<Topic>> {
        return loadQuestions.map { it.topics }
    }
    override fun getTopic(topicId: Int): Single<Topic> {
        // An unknown topicId ends the same way, as an error from first.
        return loadQuestions.map { it.topics.first { topic -> topic.id == topicId } }
    }
}
