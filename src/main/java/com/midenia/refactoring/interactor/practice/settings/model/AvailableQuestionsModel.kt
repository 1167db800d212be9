/*
 * Question counts per Type for the chosen practice topics.
 */
package com.midenia.refactoring.interactor.practice.settings.model

data class AvailableQuestionsModel(val all: Int, val wrong: Int, val new: Int, val wrongNew: Int)
