/*
 * The presenter drives a series of intro steps, the topic list, a top message bar with enjoyment,
 * rating and feedback prompts, and popups or alerts. The view reports topic taps, intro closing
 * and button clicks. The topic-selection and after-test intro steps each take a topic index.
 */
package com.midenia.refactoring.presentation.main.practice

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface TopicsContract {

    interface View : HeaderContract.View {
        fun showIntroStart()
        fun showIntroPracticeOverView()
        fun showIntroPracticeHelp()
        fun showIntroTopicSelection(topicIndex: Int)
        fun showIntroNext()
        fun showIntroAfterTestTopic(topicIndex: Int)
        fun showIntroAfterTestFlagged()
        fun showMenuIntro()
        fun showTopics(topics: List<TopicInfo>)
        fun hideTopMessage()
        fun askAboutEnjoyingApp()
        fun askAboutRating()
        fun showFeedbackMessage()
        fun showProgressionPopup(message: String)
        fun showAlertMessage(message: String)
        fun showLgvCpcNewModule()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onTopicClicked(topic: TopicInfo)
        fun onMarketingVideoClicked()
        fun onNextClicked()
        fun onDeselectAllClicked()
        fun onIntroClosed()
        fun onUpgradeClick()
        fun onLgvCpcGetStarted()
    }
}
