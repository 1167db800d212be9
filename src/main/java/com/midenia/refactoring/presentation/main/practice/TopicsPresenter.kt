/*
 * Shows the practice topic list and runs the intro steps that sit on top of it. Each load goes
 * through getTopics, which saves the result in topics and then delivers it on the main thread.
 * Clicks on unlocked topics toggle their selection and reload the list, while clicks on locked
 * topics open either the upgrade screen or in-app purchase, depending on the app type. All
 * subscriptions share one CompositeDisposable that is cleared in onPause, so a load still running
 * when the screen pauses never reaches the view. The intro handlers read the saved topics, so they
 * need a list that has already loaded.
 */
package com.midenia.refactoring.presentation.main.practice

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.intro.GeneralIntroItem
import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.intro.NoItem
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractor
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TopicsPresenter(
    val view: TopicsContract.View,
    navigator: Navigator,
    val config: Config,
    private val practiceTopicsInteractor: PracticeTopicsInteractor,
    private val introInteractor: IntroInteractor,
    private val messageHelper: MessageHelper,
    val lang: String
) : HeaderPresenter(navigator), TopicsContract.Presenter {

    /**
     * Holds the most recent list that getTopics loaded and stays empty until the first load
     * succeeds; the intro helpers look up the first non-flagged entry here, so that lookup fails
     * if no such entry is saved.
     */
    private var topics = emptyList<TopicInfo>()
    private val disposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // The helper's result becomes messageWasShowed, so a true result skips the intro check
        // after rendering; the argument is true only when there is no current intro item.
        showTopics(messageHelper.onResume(introInteractor.getCurrentIntroItem() == NoItem))
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onTopicClicked(topic: TopicInfo) {
        if (topic.isLocked) {
            onLockTopicClicked()
        } else {
            // The topic is sent with its state flipped, so a selected topic is sent false; the
            // list is then reloaded and the intro is checked again.
            practiceTopicsInteractor.onTopicSelectionChanged(!topic.isSelected, topic)
            showTopics(false)
        }
    }

    override fun onMarketingVideoClicked() {
        navigator.showUpgradeFragment()
    }

    override fun onNextClicked() {
        val source = getTopics()
            .map { topics -> topics.filter { it.isSelected }.map { it.id } }
        disposable += source.subscribe(navigator::showPracticeSettings)
    }

    override fun onDeselectAllClicked() {
        practiceTopicsInteractor.deselectAllTopics()
        showTopics(false)
    }

    override fun onIntroClosed() {
        handleIntroItem(introInteractor.onIntroClosed())
    }

    override fun onUpgradeClick() {
        onLockTopicClicked()
    }

    override fun onLgvCpcGetStarted() {
        navigator.showCaseStudiesMenuFragment()
    }

    private fun showTopics(messageWasShowed: Boolean) {
        disposable += getTopics().subscribe { topics ->
            view.showTopics(topics)
            if (!messageWasShowed) {
                showIntro()
            }
        }
    }

    private fun showIntro() {
        handleIntroItem(introInteractor.getCurrentIntroItem())
    }

    private fun handleIntroItem(introItem: IntroItem) {
        // Every other item, NoItem among them, does nothing.
        when (introItem) {
            is GeneralIntroItem -> handleGeneralIntroId(introItem.introId)
            is MenuIntroItem -> navigator.handleMenuIntroItem(introItem)
            else -> {}
        }
    }

    private fun handleGeneralIntroId(introId: String) {
        // An id not listed here is ignored.
        when (introId) {
            "menu" -> view.showMenuIntro()
            "topicsHelp" -> view.showIntroPracticeHelp()
            "topicsOverview" -> view.showIntroPracticeOverView()
            "topicsSelection" -> showIntroTopicSelection()
            "topicsStart" -> view.showIntroStart()
            "topicsNext" -> view.showIntroNext()
            "topicAfterTestFlagged" -> view.showIntroAfterTestFlagged()
            "topicAfterTestTopic" -> view.showIntroAfterTestTopic(findFirstNonFlaggedTopic().index)
        }
    }

    private fun showIntroTopicSelection() {
        val (index, topic) = findFirstNonFlaggedTopic()
        // If the first non-flagged topic is already selected, it is toggled off through the normal
        // click path, which also reloads the list.
        if (topic.isSelected) {
            onTopicClicked(topic)
        }
        view.showIntroTopicSelection(index)
    }

    // The flagged entry is the one with id -1
    private fun findFirstNonFlaggedTopic() =
        topics.withIndex().first { it.value.id != TopicItem.flaggedTopicId }

    private fun onLockTopicClicked() {
        // The four Lite types and Adi open the upgrade screen, and every other type opens in-app
        // purchase.
        when (config.appType) {
            AppType.CarLite,
            AppType.PcvLite,
            AppType.LgvLite,
            AppType.MotoLite,
            AppType.Adi -> navigator.showUpgradeFragment()
            else -> navigator.showInAppPurchase()
        }
    }

    /**
     * doOnSuccess comes before observeOn, so topics is updated on the loading thread before the
     * main-thread subscriber runs; each call starts a new load.
     */
    private fun getTopics(): Single<List<TopicInfo>> =
        practiceTopicsInteractor.getTopics(lang)
            .doOnSuccess { topics = it }
            .observeOn(AndroidSchedulers.mainThread())
}
