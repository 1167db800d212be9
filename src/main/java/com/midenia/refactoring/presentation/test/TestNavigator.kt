package com.midenia.refactoring.presentation.test

interface TestNavigator {
    fun showQuestionsResults(testId: Int)
}
