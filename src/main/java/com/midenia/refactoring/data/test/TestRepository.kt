package com.midenia.refactoring.data.test

import com.midenia.theorytest.model.Test

/**
 * Finished theory tests of this run, by id.
 */
interface TestRepository {
    fun save(test: Test): Int
    fun get(id: Int): Test?
}
