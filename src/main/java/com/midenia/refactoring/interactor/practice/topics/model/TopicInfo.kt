package com.midenia.refactoring.interactor.practice.topics.model

/**
 * correct, wrong and unanswered count this topic's questions by their stored result.
 */
data class TopicInfo(
    val id: Int,
    val name: String,
    val picture: String,
    val isLocked: Boolean,
    val isUnlockedForFree: Boolean,
    val isSelected: Boolean,
    val numberOfQuestions: Int,
    val correct: Int,
    val wrong: Int,
    val unanswered: Int
)
