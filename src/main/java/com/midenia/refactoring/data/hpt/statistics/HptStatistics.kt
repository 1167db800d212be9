/*
 * Keeps per-clip hazard perception results keyed by clip name, with mark counts, a played-video
 * count, and explicit save and clear calls.
 */
package com.midenia.refactoring.data.hpt.statistics

import com.midenia.hpt.model.ClipResult

interface HptStatistics {
    fun getResults(): HashMap<String, StatisticsItem>
    fun getResult(clipName: String): StatisticsItem
    fun setResult(clipResult: ClipResult)
    fun getMarkCount(mark: Int): Int
    fun getNumberOfVideosPlayed(): Int
    fun saveResults()
    fun clearResults()
}
