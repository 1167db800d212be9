/*
 * Represents one topic as the list screen uses it: names, picture, lock flags and its list of
 * question strings. fromTopic copies the fields of a provider Topic and adds the lock state and
 * questions given by the caller, while flaggedTopic builds a separate entry for flagged questions
 * under a reserved id and picture.
 */
package com.midenia.refactoring.data.questions.model

import android.content.Context

import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.R

data class TopicItem(
    val id: Int,
    val name: String,
    val name_nl: String?,
    val picture: String,
    val isLocked: Boolean,
    val isUnlockedForFree: Boolean,
    val questions: List<String>) {

    companion object {
        private const val flaggedTopicPicture = "flagged"
        /**
         * Reserved id for the entry that flaggedTopic builds, so callers can tell it apart from
         * topics made by fromTopic.
         */
        const val flaggedTopicId = -1

        fun fromTopic(topic: Topic,
                      isLocked: Boolean,
                      isUnlockedForFree: Boolean,
                      questions: List<String>): TopicItem {
            return TopicItem(topic.id, topic.name, topic.name_nl, topic.picture,
                isLocked, isUnlockedForFree, questions)
        }

        fun flaggedTopic(context: Context,
                         questions: List<String>): TopicItem {
            // Both name fields get the same localized string, and the entry is neither locked nor
            // marked unlocked for free.
            return TopicItem(flaggedTopicId,
                context.getString(R.string.flagged_questions),
                context.getString(R.string.flagged_questions),
                flaggedTopicPicture,
                false,
                false,
                questions)
        }
    }

}
