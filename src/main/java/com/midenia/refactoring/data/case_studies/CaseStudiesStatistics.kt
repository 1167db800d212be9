package com.midenia.refactoring.data.case_studies

interface CaseStudiesStatistics {
    /**
     * Keyed by question identifier; true is a correct answer.
     */
    fun putResults(results: Map<String, Boolean>)

    /**
     * 1 correct, -1 wrong, 0 not answered yet.
     */
    fun getResult(questionId: String): Int
}
