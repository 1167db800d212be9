package com.midenia.refactoring.data.questions.provider.model

/**
 * Topic ids must be 0 until the number of topics, in list order: questions are renumbered to
 * their topic's position when loaded.
 */
data class Topic(val id: Int, val name: String, val name_nl: String?, val picture: String)
