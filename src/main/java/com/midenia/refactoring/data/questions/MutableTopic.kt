/*
 * Pairs a topic with a list of question identifiers that can still grow.
 */
package com.midenia.refactoring.data.questions

import com.midenia.refactoring.data.questions.provider.model.Topic

data class MutableTopic(val topic: Topic, val questions: MutableList<String>)
