/*
 * Stored result and flag of one question; 0 stands for no result.
 */
package com.midenia.refactoring.data.statistics.model

data class QuestionStatisticsModel(val result: Int, val isFlagged: Boolean)
