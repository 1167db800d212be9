/*
 * Keeps tests in memory; the id that save returns is the list index.
 */
package com.midenia.refactoring.data.test

import com.midenia.theorytest.model.Test

class TestRepositoryImpl : TestRepository {
    private val tests = mutableListOf<Test>()

    @Synchronized
    override fun save(test: Test): Int {
        tests.add(test)
        // Example: the first save returns 0, the second returns 1.
        return tests.size - 1
    }

    @Synchronized
    override fun get(id: Int): Test? = tests.getOrNull(id)
}
