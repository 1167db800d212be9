package com.midenia.refactoring.data.hpt.statistics

interface RemoteHptStatistics {
    fun addItem(item: RemoteHptStatisticsItem)
}

/**
 * One finished test: the user's name and the total mark of each clip.
 */
data class RemoteHptStatisticsItem(
    val name: String,
    val results: Map<String, Int>
)

object EmptyRemoteHptStatisticsImpl : RemoteHptStatistics {
    override fun addItem(item: RemoteHptStatisticsItem) {}
}
