/*
 * Reads a question bank from a JSON file in the app assets once and serves its questions and
 * topics as RxJava Singles. The file is picked from a remote config flag. The first successful
 * load also fills the shared QuestionsSource repository: questions are renumbered by topic, and
 * per-topic arrays are stored for other code to read. Every getter maps the same cached result.
 */
package com.midenia.refactoring.data.questions.provider.legacy

import android.content.Context
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Questions
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

class LegacyJsonQuestionsProvider(
    val context: Context,
    private val remoteConfig: Config,
) : QuestionsProvider {
    companion object {
        private const val OLD_JSON_FILE = "questions.json"
        private const val REWRITTEN_QUESTIONS_FILE = "questions_r.json"
    }

    /**
     * Nothing is read here; the first subscription to any getter triggers the parse, and later
     * subscribers get the cached result.
     */
    private val loadQuestions: Single<Questions> = loadQuestions(context)

    private fun getFile() =
        if (remoteConfig.cbrRewrittenQuestion) REWRITTEN_QUESTIONS_FILE else OLD_JSON_FILE

    override fun getQuestions(): Single<List<Question>> =
        loadQuestions.map { questions -> questions.questions }

    /**
     * first throws NoSuchElementException when no identifier matches, so the Single fails instead
     * of emitting null.
     */
    override fun getQuestion(id: String): Single<Question> =
        loadQuestions.map { questions -> questions.questions.first { it.identifier == id } }

    override fun getTopics(): Single<List<Topic>> =
        loadQuestions.map { questions -> questions.topics }

    override fun getTopic(topicId: Int): Single<Topic> =
        loadQuestions.map { questions -> questions.topics.first { it.id == topicId } }

    private fun loadQuestions(context: Context): Single<Questions> =
        Single.defer {
            // The config flag is read at first subscription, not at construction, and is not
            // re-read after the result is cached.
            val file = getFile()
            val reader = InputStreamReader(context.assets.open(file))
            val questions = reader.use { Gson().fromJson(it, Questions::class.java) }
            // The repository is filled inside the deferred block, so this runs once per cached
            // load and on the io thread.
            setQuestionsToRepository(context, questions)
            Single.just(questions)
        }
            .subscribeOn(Schedulers.io()).cache()

    private fun setQuestionsToRepository(context: Context, questions: Questions) {
        val repository = QuestionsSource.instance(context).repository
        val topicsAndQuestions: MutableMap<Topic?, MutableList<Question>> = HashMap()
        val intToTopic = HashMap<Int, Topic>()
        // If two topics share an id, the later one wins in intToTopic.
        for (topic in questions.topics) {
            topicsAndQuestions[topic] = ArrayList<Question>()
            intToTopic[topic.id] = topic
        }
        for (question in questions.questions) {
            val questionList = topicsAndQuestions[intToTopic[question.topicId]]
            // A question whose topicId matches no topic is dropped here and never gets numbered.
            questionList?.add(question)
        }

        val numberOfQuestions = IntArray(questions.topics.size)
        val numberOfTopics = questions.topics.size
        val topicName = arrayOfNulls<String>(numberOfTopics)
        val topicName_nl = arrayOfNulls<String>(questions.topics.size)
        val pictures = arrayOfNulls<String>(questions.topics.size)
        var globalId = 0
        var topicId = 0
        // set a global id
        // add question to que questionlist
        for (topic in questions.topics) {
            val topicList = topicsAndQuestions[topic]
            var id = 0
            // Ids are rewritten on the parsed objects. For topics A with two questions and B with
            // one, A's questions get globalId 0 and 1 and id 0 and 1, and B's question gets
            // globalId 2 and id 0. topicId becomes the topic's position, 0 or 1.
            for (q in topicsAndQuestions[topic]!!) {
                q.globalId = globalId
                q.topicId = topicId
                q.id = id
                repository?.questionsList?.add(q)
                repository?.questionsMap?.put(q.identifier, q.globalId)
                globalId++
                id++
            }
            numberOfQuestions[topicId] = topicList?.size ?: 0
            topicName[topicId] = topic.name
            topicName_nl[topicId] = topic.name_nl
            pictures[topicId] = topic.picture
            topicId++
        }
        if (repository != null) {
            // set number of questions per topic
            repository.numberOfQuestions = numberOfQuestions
            // set the number of topic
            repository.numberOfTopics = numberOfTopics
            // set the topic names
            repository.topicNames = topicName
            repository.topicNames_nl = topicName_nl
            repository.pictureNames = pictures
            // set total number of questions
            repository.numberOfAvailableQuestions = repository.questionsList?.size ?: 0
        }
    }
}
