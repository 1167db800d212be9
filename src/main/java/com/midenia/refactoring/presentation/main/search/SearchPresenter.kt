/*
 * Holds the search screen's state (current text, result-type filter and the last results) and runs
 * a new query whenever the text or the filter changes. Each query loads the questions from
 * questionsRepository and keeps those whose localized question or answer text contains the search
 * text and whose statistics match the filter. It then delivers them on the main thread to the
 * view. The last delivered list lets onQuestionClick map a row position back to the results.
 * Subscriptions are collected in one CompositeDisposable that is cleared on pause.
 */
package com.midenia.refactoring.presentation.main.search

import android.content.Context
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.StatisticsService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SearchPresenter(
    val view: SearchContract.View,
    val context: Context,
    navigator: Navigator,
    val questionsRepository: QuestionsRepository,
    val statisticsService: StatisticsService,
    val testRepository: TestRepository
) : HeaderPresenter(navigator), SearchContract.Presenter {
    /**
     * Starts as All, the filter that accepts every question, so early searches are limited by text
     * alone.
     */
    private var questionResultType: QuestionResultType = All
    private var searchText: String = ""
    /**
     * The last list sent to the view. onQuestionClick indexes into it, so it is replaced in the
     * same callback that updates the view.
     */
    private var searchResults: List<Question> = listOf()
    private val disposable = CompositeDisposable()

    override fun onPause() {
        super.onPause()
        // clear() disposes pending searches but leaves the container usable, so searches started
        // after resuming still subscribe.
        disposable.clear()
    }

    override fun onSearchTextChanged(text: String) {
        searchText = text
        searchAndShowResults(text, questionResultType)
    }

    override fun onButtonAllClick() {
        onQuestionResultTypeChanged(searchText, All)
    }

    override fun onButtonCorrectClick() {
        onQuestionResultTypeChanged(searchText, Correct)
    }

    override fun onButtonWrongClick() {
        onQuestionResultTypeChanged(searchText, Wrong)
    }

    override fun onButtonFlaggedClick() {
        onQuestionResultTypeChanged(searchText, Flagged)
    }

    override fun onQuestionClick(position: Int) {
        // Ignores positions at or past the result count, such as the list's footer row.
        if (searchResults.size <= position) return
        view.showQuestionsResults(searchResults, position)
    }

    private fun searchAndShowResults(text: String, resultType: QuestionResultType) {
        // Each call adds its own subscription. The results replace searchResults and the view's
        // list only when they arrive on the main thread.
        disposable += search(text, resultType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { questions ->
                searchResults = questions
                view.showSearchResults(questions)
            }
    }

    private fun search(text: String, resultType: QuestionResultType): Single<List<Question>> {
        return questionsRepository.getQuestions()
            .map { questions ->
                questions.filter { question ->
                    (questionHasText(text, question) && filterQuestionByResultType(
                        question,
                        resultType
                    ))
                }
            }
    }

    /**
     * Matching is a case-insensitive substring test: first on the localized question text, then on
     * each answer in order, and it stops at the first hit.
     */
    private fun questionHasText(text: String, question: Question): Boolean {
        val compare = text.lowercase()
        val source = QuestionsSource.instance(context)
        val questionText = source.getString(question.text, context)
        if (questionText.lowercase().contains(compare)) return true
        for (answer in question.answers) {
            val answerText = source.getString(answer.text, context)
            if (answerText.lowercase().contains(compare.lowercase())) return true
        }

        return false
    }

    /**
     * The sign of the stored result picks the bucket: 0 is unattempted, positive is correct and
     * negative is wrong, so a result of -1 passes only Wrong. Flagged reads a separate flag, and
     * All falls to else, which accepts every question.
     */
    private fun filterQuestionByResultType(question: Question, resultType: QuestionResultType): Boolean {
        val questionResult = statisticsService.getQuestionResult(question.identifier)
        return when (resultType) {
            Unattempted -> questionResult == 0
            Correct -> (questionResult > 0)
            Wrong -> (questionResult < 0)
            Flagged -> statisticsService.isFlagged(question.identifier)
            else -> true
        }
    }

    private fun onQuestionResultTypeChanged(searchText: String, newType: QuestionResultType) {
        // A tap on the filter that is already active does nothing. Otherwise the field is set
        // first, so later text changes search with the new filter.
        if (questionResultType == newType) return
        questionResultType = newType
        view.setButtonQuestionResultTypeState(newType)
        searchAndShowResults(searchText, questionResultType)
    }
}
