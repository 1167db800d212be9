/*
 * Builds the application's object graph from one Android Context and exposes each service,
 * repository and interactor as a property for the rest of the app to read. Most properties are
 * created eagerly in declaration order when the module is constructed, so each one may only
 * reference properties declared above it. A few are deferred with lazy, the two interactors are
 * rebuilt on every read through custom getters, and inAppProducts creates a fresh instance per
 * call. State is shared mainly through the single preferences, config and accessService instances
 * that are handed to many consumers.
 */
package com.midenia.refactoring.di

import android.content.Context

import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.AnalyticsImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesRepoImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudiesStatisticsImpl
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepoImpl
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.device.DeviceServiceImpl
import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.hpt.statistics.EmptyRemoteHptStatisticsImpl
import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.data.hpt.statistics.HptStatisticsImpl
import com.midenia.refactoring.data.hpt.statistics.RemoteHptStatistics
import com.midenia.refactoring.data.hpt.statistics.RemoteHptStatisticsImpl
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.HptVideoRepositoryImpl
import com.midenia.refactoring.data.hpt.video.JsonVideoProvider
import com.midenia.refactoring.data.hpt.video.VideoProvider
import com.midenia.refactoring.data.intro.IntroRepo
import com.midenia.refactoring.data.intro.IntroRepoImpl
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.MenuRepositoryImpl
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepo
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepoImpl
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.preferences.AppPreferencesImpl
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.preferences.PreferencesImpl
import com.midenia.refactoring.data.purchase.FakeInAppProducts
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import com.midenia.refactoring.data.purchase.PurchaseService
import com.midenia.refactoring.data.purchase.RevenuecatPurchaseService
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.questions.QuestionsRepositoryImpl
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.data.referral.ReferralServiceImpl
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.data.remote_config.RemoteConfigImpl
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepositoryImpl
import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.data.test.TestRepositoryImpl
import com.midenia.refactoring.data.test.TestService
import com.midenia.refactoring.data.test.TestServiceImpl
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.data.user.UserRepoImpl
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.interactor.highway.HighwayInteractorImpl
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.intro.IntroInteractorImpl
import com.midenia.theorytest.app.AccessManager
import com.midenia.theorytest.statistics.StatisticsService
import com.midenia.theorytest.statistics.StatisticsServiceImpl
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The context is a plain constructor parameter, not a stored property; only the initializers and
 * lazy blocks that mention it capture it.
 */
class AppModule(context: Context) {

	/**
	 * ConfigImpl is used as a value without a constructor call, so every consumer receives the
	 * same object instance.
	 */
	val config: Config = ConfigImpl
	val preferences: Preferences = PreferencesImpl(context)
	/**
	 * Wraps the Preferences instance created just above, so both views work over one underlying
	 * store.
	 */
	val appPreferences: AppPreferences = AppPreferencesImpl(preferences)
	val analytics: Analytics = AnalyticsImpl(FirebaseAnalytics.getInstance(context), preferences)
	val assetPackManager: AssetPackManager = AssetPackManagerFactory.getInstance(context)
	val logger: Logger = Logger(context)

	// region remote config
	val remoteConfig: RemoteConfig = RemoteConfigImpl(config, preferences)
	// endregion

	// region access manager
	private val videoProvider: VideoProvider = JsonVideoProvider(context, config)
	/**
	 * Declared before hptVideoRepo and accessManager because Kotlin runs property initializers top
	 * to bottom; moving it below them would hand those constructors an uninitialized (null)
	 * reference.
	 */
	val accessService: AccessService = AccessServiceImpl(config, preferences)
	val hptVideoRepo: HptVideoRepository = HptVideoRepositoryImpl(
		accessService = accessService,
		videoProvider = videoProvider,
		preferences = preferences,
		config = config,
		analytics = analytics,
		assetPackManager = assetPackManager
	)
	/**
	 * Receives the hptVideoRepo built just above, so the access manager and the video repository
	 * share one accessService.
	 */
	val accessManager: AccessManager = AccessManager(
		context = context,
		accessService = accessService,
		hptVideoRepository = hptVideoRepo
	)
	// endregion

	val hptStatistics: HptStatistics = HptStatisticsImpl(context)
	val statisticsService: StatisticsService =
		StatisticsServiceImpl(context)
	/**
	 * Needs statisticsService to be initialized first, which its position directly below
	 * guarantees.
	 */
	val statisticsRepository: StatisticsRepository =
		StatisticsRepositoryImpl(statisticsService = statisticsService)

	// region questions
	val questionsRepository: QuestionsRepository = run {
		// The provider is local to the run block, so only the repository holds a reference to it.
		val provider = LegacyJsonQuestionsProvider(context, config)
		QuestionsRepositoryImpl(
			context = context,
			config = config,
			questionsProvider = provider,
			statisticsRepository = statisticsRepository,
			accessService = accessService,
			appPreferences = appPreferences,
		)
	}

	// endregion

	val userRepo: UserRepo by lazy { UserRepoImpl(preferences) }
	/**
	 * Reading userRepo here forces its lazy initializer during module construction, so the
	 * UserRepoImpl is in practice created eagerly.
	 */
	val menuRepository: MenuRepository = MenuRepositoryImpl(
		context = context,
		accessService = accessService,
		userRepo = userRepo,
		preferences = preferences,
		config = config
	)
	val testRepository: TestRepository = TestRepositoryImpl()
	/**
	 * Takes menuRepository as a dependency, so it must stay declared below it.
	 */
	val introRepo: IntroRepo = IntroRepoImpl(
		context = context,
		preferences = preferences,
		menuRepository = menuRepository,
		config = config
	)
	val videoCaseStudiesRepo: VideoCaseStudiesRepo =
		VideoCaseStudiesRepoImpl(context = context)
	val caseStudiesStatistics: CaseStudiesStatistics =
		CaseStudiesStatisticsImpl(preferences)
	val caseStudiesRepo: CaseStudiesRepo =
		CaseStudiesRepoImpl(context = context)
	/**
	 * Built on first access only; the instance is then cached for the lifetime of the module.
	 */
	val practicalVideosRepo: PracticalVideosRepo by lazy {
		PracticalVideosRepoImpl(
			config = config,
			assetPackManager = assetPackManager,
			accessService = accessService,
			logger = logger
		)
	}
	val deviceService: DeviceService = DeviceServiceImpl(preferences)
	val referralService: ReferralService = ReferralServiceImpl(
		context = context,
		deviceService = deviceService,
		preferences = preferences,
		accessService = accessService,
		analytics = analytics
	)

	/**
	 * Uses the context passed to this call rather than the module's constructor context, and
	 * returns a new instance on every call. When config.purchasesInfo.hasSomethingToBuy() is true,
	 * the real InAppProductsImpl is wired with accessManager, analytics and remoteConfig; when
	 * false, a FakeInAppProducts with no dependencies is returned.
	 */
	fun inAppProducts(
		context: Context
	): InAppProducts =
		when (config.purchasesInfo.hasSomethingToBuy()) {
			true -> InAppProductsImpl(
				context = context,
				config = config,
				accessManager = accessManager,
				analytics = analytics,
				remoteConfig = remoteConfig
			)
			false -> FakeInAppProducts()
		}

	/**
	 * Created once at construction and given the same accessManager and analytics instances that
	 * inAppProducts passes to InAppProductsImpl.
	 */
	val purchaseService: PurchaseService =
		RevenuecatPurchaseService(accessManager, analytics)

	/**
	 * Deferred until first read; createHighwayRepo receives the constructor context captured by
	 * the lazy lambda.
	 */
	val highwayRepo: HighwayRepo by lazy { createHighwayRepo(context) }

	/**
	 * A getter rather than a stored value, so each read constructs a new IntroInteractorImpl
	 * around the shared introRepo.
	 */
	val introInteractor: IntroInteractor
		get() = IntroInteractorImpl(introRepo = introRepo)

	/**
	 * Each read creates a new interactor; the first read also triggers the lazy highwayRepo, and
	 * later reads reuse that cached repo.
	 */
	val highwayInteractor: HighwayInteractor
		get() = HighwayInteractorImpl(highwayRepo)

	/**
	 * Chosen once at construction from config.isHptRemoteStatistics: true gives a new
	 * RemoteHptStatisticsImpl, false gives EmptyRemoteHptStatisticsImpl, which is referenced
	 * without a constructor call.
	 */
	val remoteHptStatistics: RemoteHptStatistics =
		if (config.isHptRemoteStatistics) RemoteHptStatisticsImpl() else EmptyRemoteHptStatisticsImpl

	/**
	 * userRepo was already initialized through menuRepository, so this reuses the cached instance.
	 */
	val testService: TestService =
		TestServiceImpl(
			context = context,
			userRepo = userRepo,
			config = config
		)
}
