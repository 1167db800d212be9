/*
 * All topics and questions, loaded together as one bundle.
 */
package com.midenia.refactoring.data.questions.provider.model

import com.midenia.theorytest.model.Question

data class Questions(val topics: List<Topic>, val questions: List<Question>)
