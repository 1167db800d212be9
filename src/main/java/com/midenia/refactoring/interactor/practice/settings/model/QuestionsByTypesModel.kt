package com.midenia.refactoring.interactor.practice.settings.model

/**
 * Question identifiers by type: new are never answered, wrong were last answered wrong, and
 * newWrong holds both.
 */
data class QuestionsByTypesModel(
    val all: Set<String>,
    val wrong: Set<String>,
    val new: Set<String>,
    val newWrong: Set<String>
) {
    companion object {
        fun from(all: Set<String>, wrong: Set<String>, new: Set<String>, newWrong: Set<String>) =
            QuestionsByTypesModel(all, wrong, new, newWrong)
    }
}
