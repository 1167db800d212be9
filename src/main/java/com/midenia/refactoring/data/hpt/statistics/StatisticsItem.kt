/*
 * Per-clip scores, updated in place as each clip result is recorded.
 */
package com.midenia.refactoring.data.hpt.statistics

data class StatisticsItem(
    var numberOfAttempts: Int = 0,
    var numberOfHazards: Int = 1,
    var lastScore: Int = 0,
    var bestScore: Int = 0,
    var averageScore: Double = 0.0
)
