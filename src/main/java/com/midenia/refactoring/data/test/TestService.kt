package com.midenia.refactoring.data.test

import com.midenia.hpt.Test

interface TestService {
    /**
     * The HPT test in progress, if any.
     */
    var hptTest: Test?

    /**
     * Writes the test in progress to storage.
     */
    fun saveTestState()
}
