package com.midenia.refactoring.presentation.test.case_study

interface CaseStudyTestNavigator {
    fun showResultsFragment(testData: TestData)
}
