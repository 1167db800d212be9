/*
 * Shared Robolectric fixtures for data-layer tests. app and module read the running application
 * and its AppModule. LiteConfig overrides the production config with a small CarLite setup of
 * fixed topic counts, unlock counts and SKUs. Access and questionsRepository build access and
 * question objects on a given config, while reusing the module's preferences, repositories and
 * statistics.
 */
package com.midenia.refactoring.data

import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.PurchasesInfo
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.questions.QuestionsRepositoryImpl
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.di.AppModule
import com.midenia.theorytest.app.AccessManager
import org.robolectric.RuntimeEnvironment

/**
 * These are getters, evaluated on each use rather than once when the file loads.
 */
val app: DeepRiverApplication get() = RuntimeEnvironment.getApplication() as DeepRiverApplication
val module: AppModule get() = app.getAppModule()

/** A lite variant's values (test-only): topics, case studies and clips locked behind its products. */
class LiteConfig(
    override val numberOfTopicsInLite: Int = 2,
    override val isTrialQuestionsInTopics: Boolean = false,
    override val selectCategory: Boolean = false,
    override val isCaseStudyLockedAsSeparateProduct: Boolean = false,
) : Config by ConfigImpl {
    // Every member not overridden here delegates to ConfigImpl. The constructor parameters let a
    // test vary the lite topic count and the trial and case-study flags.
    override val appType = AppType.CarLite
    override val numberOfTopicsInFull = 3
    override val canUnlockTopicBySharing = true
    override val numberOfTopicsToUnlockBySharing = 1
    override val canUnlockTopicByInsuranceQuote = true
    override val numberOfTopicsToUnlockByInsuranceQuote = 1
    override val maxNumberOfTopicsToUnlockByReferral = 2
    override val canUnlockVideosBySharing = true
    override val numberOfCaseStudiesInLite = 2
    override val numberOfTrialQuestionsInTopics = 2
    // Gold grants the topics product as well as gold clips, so buying it unlocks every topic, as
    // the access tests check.
    override val purchasesInfo = PurchasesInfo(
        topics = SkuInfo("topics_v2", "topics_sub", setOf("topics_old"), setOf(Product.Topics)),
        gold = SkuInfo("gold", products = setOf(Product.Topics, Product.HptVideosGold)),
        platinum = SkuInfo("platinum", products = setOf(Product.HptVideoPlatinum)),
        caseStudies = SkuInfo("cpc", products = setOf(Product.CaseStudies)),
        items = listOf(SkuInfo("practical", products = setOf(Product.PracticalVideos))),
    )
}

/** The access objects AppModule builds, on [config] and the app's preferences. */
class Access(config: Config) {
    /**
     * Built on the module's shared preferences, so unlocks saved through one Access are seen by a
     * new Access on the same module.
     */
    val service = AccessServiceImpl(config, module.preferences)
    val manager = AccessManager(app, service, module.hptVideoRepo)
}

fun questionsRepository(config: Config, access: Access) = QuestionsRepositoryImpl(
    context = app,
    config = config,
    questionsProvider = LegacyJsonQuestionsProvider(app, config),
    statisticsRepository = module.statisticsRepository,
    accessService = access.service,
    appPreferences = module.appPreferences,
)
