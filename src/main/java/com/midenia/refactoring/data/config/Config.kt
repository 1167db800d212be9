/*
 * Declares the settings each build supplies. Properties without a getter must be overridden. The
 * rest default to switching a feature off, to an empty string or to zero. The exceptions are
 * review-mock help, the previous attempt shown in a question and pausing the mock, which default
 * to true.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.menu.model.DrawerItemInfo

interface Config {
    /**
     * This is the only string setting with a non-empty default, since the other string settings
     * default to empty.
     */
    val supportMail: String
        get() = "support@mail.example"

    val isPointedMock: Boolean

    val areQuestionsLocalized: Boolean

    val numberOfTopicsInFull: Int

    val canUnlockTopicByInsuranceQuote: Boolean

    val canUnlockVideosBySharing: Boolean

    val canUnlockTopicBySharing: Boolean

    val hasNewPaymentPage: Boolean
        get() = false

    val isCaseStudyLockedAsSeparateProduct: Boolean
        get() = false

    val purchasesInfo: PurchasesInfo

    val revenuecatPublicSdkKey: String
        get() = ""

    val hasRemoteConfig: Boolean
        get() = false

    val hasUserLogin: Boolean
        get() = false

    val numberOfCaseStudiesInLite: Int

    val hasMinScorePerTopicInMock: Boolean

    val maxNumberOfTopicsToUnlockByReferral: Int

    val numberOfTopicsToUnlockByInsuranceQuote: Int

    val numberOfTopicsToUnlockBySharing: Int

    val minScorePerTopic: IntArray

    val numberOfTopicsInLite: Int

    val numberOfTrialQuestionsInTopics: Int

    val mockTestNumberOfQuestionsForTopic: IntArray

    val isTrialQuestionsInTopics: Boolean

    val mockTestSkipResults: Boolean
        get() = false

    val mockTestNumberOfQuestions: Int

    val mockTestTime: Int

    val isScoreForMock: Boolean

    val showReviewMockHelp: Boolean
        get() = true

    val scoreForCorrectMock: Int

    val drawerMenuItems: List<DrawerItemInfo>

    val drawerMenuItemsNew: List<DrawerItemInfo>

    val percentForCorrectMock: Int

    val showPrevAttemptInQuestion: Boolean
        get() = true

    val appType: AppType

    val selectCategory: Boolean
        get() = false

    val cbrRewrittenQuestion: Boolean
        get() = false

    val questionsImagesFolder: String
        get() = ""

    val isQuestionImagesInAssets: Boolean
        get() = false

    val resultsMail: String
        get() = ""

    val countDownBetweenClips: Boolean
        get() = false

    /**
     * Unlike the other numeric settings this one is a Long, and with its defaults of 0 and
     * countDownBetweenClips false, no countdown is configured.
     */
    val countDownTimeBetweenClips: Long
        get() = 0L

    val isHptRemoteStatistics: Boolean
        get() = false

    val isMultipleChoiceTestAfterHpt: Boolean
        get() = false

    val sendHptMailResult: Boolean
        get() = false

    val hptPassMark: Int
        get() = 0

    val hideHptTestControls: Boolean
        get() = false

    val reportProblemButtonInTest: Boolean
        get() = false

    val hasNewMenuLayout: Boolean
        get() = false

    val hideHelpInMock: Boolean
        get() = false

    val mockPassMark: Int
        get() = 0

    val allowToPauseMock: Boolean
        get() = true

    /**
     * This defaults to NoAbTest, and an override can instead return an AbTestConfig carrying a
     * key.
     */
    val subscriptionInsteadPurchaseAbTest: AbTest
        get() = NoAbTest
}

/**
 * Maps each Product id to its constant; when two constants share an id, associateBy keeps the
 * later one.
 */
val productsById = Product.values().associateBy { it.id }
