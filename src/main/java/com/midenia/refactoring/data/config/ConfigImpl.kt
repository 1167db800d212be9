/*
 * Fixed, singleton Config whose numeric settings are all zero, flags all false and per-topic
 * arrays empty, tagged with the HighwayCode app type. Its purchase info is built with defaults, so
 * it offers nothing to buy, and its drawer shows four fixed menu entries in the listed order.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.MenuItems

object ConfigImpl : Config {
    override val numberOfTopicsInLite = 0
    override val numberOfTopicsInFull = 0
    override val percentForCorrectMock = 0
    override val mockTestTime = 0
    override val mockTestNumberOfQuestions = 0
    override val isPointedMock = false
    override val hasMinScorePerTopicInMock = false
    /**
     * Both per-topic arrays are empty, so any indexed lookup into them has no valid index.
     */
    override val mockTestNumberOfQuestionsForTopic = IntArray(size = 0)
    override val minScorePerTopic: IntArray = IntArray(size = 0)
    override val areQuestionsLocalized = false
    override val canUnlockVideosBySharing = false
    override val numberOfTopicsToUnlockBySharing = 0
    override val canUnlockTopicBySharing = false
    override val canUnlockTopicByInsuranceQuote = false
    override val numberOfTopicsToUnlockByInsuranceQuote = 0
    override val numberOfCaseStudiesInLite = 0
    override val maxNumberOfTopicsToUnlockByReferral = 0
    override val isTrialQuestionsInTopics = false
    override val numberOfTrialQuestionsInTopics = 0
    override val isScoreForMock = false
    override val scoreForCorrectMock = 0

    override val appType = AppType.HighwayCode
    /**
     * Every slot is null and items is empty, so hasSomethingToBuy and hasSubscriptionsToBuy both
     * return false for this config.
     */
    override val purchasesInfo = PurchasesInfo()

    override val drawerMenuItems: List<DrawerItemInfo> = listOf(
        MenuItems.highwayCode,
        MenuItems.theoryTestApps,
        MenuItems.settings,
        MenuItems.day_Night
    )

    override val drawerMenuItemsNew = listOf<DrawerItemInfo>()
}
