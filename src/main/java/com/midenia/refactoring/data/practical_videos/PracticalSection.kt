/*
 * A titled group of practical videos, kept in list order.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalSection(
    val title: String,
    val clips: List<PracticalVideoInfo>
)
