package com.midenia.refactoring.interactor.practice.topics

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import io.reactivex.Single

interface PracticeTopicsInteractor {
    /**
     * The flagged-questions topic (id -1) first, then the topics; names in lang where present.
     */
    fun getTopics(lang: String): Single<List<TopicInfo>>
    fun onTopicSelectionChanged(isSelected: Boolean, topic: TopicInfo)
    fun deselectAllTopics()
}
