package com.midenia.refactoring.presentation.main.search

/**
 * The result filter of the search screen.
 */
sealed class QuestionResultType

object All : QuestionResultType()
object Correct : QuestionResultType()
object Wrong : QuestionResultType()
object Flagged : QuestionResultType()
object Unattempted : QuestionResultType()
