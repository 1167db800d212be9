/*
 * Exercises the hazard perception screens of a variant with the HPT module, opened from
 * MainActivity's menu router. It covers the clip list, a timed clip test and its result screens,
 * the statistics screen and its reset in settings, the introduction video, asset pack download and
 * the countdown between clips. Each test first puts a config, and the objects built from it, into
 * AppModule through useConfig, then starts MainActivity so the screens see that variant. Time
 * passes only by running the main looper for a given span, which drives playback and timers.
 * Started activities are rebuilt from the intent their caller sent, and private media players are
 * read by reflection to check their state.
 */
package com.midenia.refactoring.presentation.hpt

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midenia.hpt.Test
import com.midenia.hpt.ui.VideoResultActivity
import com.midenia.hpt.ui.VideoTestActivityV2
import com.midenia.hpt.videosresults.VideosResultsActivity
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.PurchasesInfo
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.hpt.video.HptVideoRepositoryImpl
import com.midenia.refactoring.data.hpt.video.JsonVideoProvider
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.presentation.hpt.intro.IntroductionVideoFragment
import com.midenia.refactoring.presentation.hpt.statistics.HptStatisticsFragment
import com.midenia.refactoring.presentation.hpt.videos.VideosFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AccessManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test as JTest
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.videolan.libvlc.MediaPlayer
import java.time.Duration
import com.midenia.refactoring.data.config.Config as AppConfig
import com.midenia.refactoring.presentation.main.putInAppModule

/** A variant with the HPT module (another app's values; the built app is ConfigImpl). */
private class Variant(
    override val appType: AppType,
    override val purchasesInfo: PurchasesInfo = PurchasesInfo()
) : AppConfig by ConfigImpl

/**
 * HPT screens reached from MainActivity's menu router under a test-only HPT variant put into AppModule.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class HptScreensTest {

    /**
     * A temporary folder used as the asset pack root in the download tests.
     */
    @get:Rule
    val packs = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication() as DeepRiverApplication
    private val module get() = app.getAppModule()

    @After
    fun clearPacksDir() {
        // The pack root is a system property, so it is cleared after each test.
        System.clearProperty("assetpacks.dir")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Runs the main looper tasks that fall due within ms while moving the clock forward; this is
     * how playback and timers advance.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Puts [config] into AppModule with the parts AppModule builds from its config. */
    private fun useConfig(config: AppConfig) {
        // Built in this order because the video repository needs the access service and
        // AccessManager needs both. Each object is put into AppModule under its name so the
        // activity picks up this variant.
        val access = AccessServiceImpl(config, module.preferences)
        val repo = HptVideoRepositoryImpl(access, JsonVideoProvider(app, config), module.preferences, config,
            module.analytics, module.assetPackManager)
        putInAppModule("config", config)
        putInAppModule("accessService", access)
        putInAppModule("hptVideoRepo", repo)
        putInAppModule("accessManager", AccessManager(app, access, repo))
    }

    private fun main(config: AppConfig): MainActivity {
        useConfig(config)
        // useConfig has to run before the activity is built, or the screens would read the
        // module's previous objects.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun MainActivity.open(action: Action) {
        presenter.onMenuItemClick(action)
        idle()
    }

    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Collects the text of every TextView under view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The clip rows of the list, laid out by a measure pass. */
    private fun MainActivity.clipRows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.videos_list)!!
        // A tall exact measure and layout make the RecyclerView bind every row. Only rows with a
        // lock icon, which are the clips, are kept.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.lock_icon) != null }
    }

    private fun <T : Activity> startedFrom(activity: Activity, type: Class<T>): T {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Checks that the caller's next started activity is of type, then builds it from that
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun tap(view: View, x: Float = 10f) {
        val now = SystemClock.uptimeMillis()
        // Sends only a down event, at x and 10; a press on its own is expected to register the
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
    }

    /** Clicks the one shown view whose text is [text]. */
    private fun Activity.tapText(text: String) {
        // single fails unless exactly one view shows the text.
        arrayListOf<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        idle()
    }

    @JTest
    fun clipListShowsLockAndSelectionState() {
        val activity = main(Variant(AppType.HptLite))
        activity.open(Action.ShowHptVideos)
        assertTrue(activity.current() is VideosFragment)
        val total = module.hptVideoRepo.getSections().flatMap { it.clips }.count { it is VideoItem }
        // The header counts the selected clips out of all VideoItem clips across the sections.
        assertTrue(texts(activity.window.decorView).contains("Hazard Perception (0/$total)"))
        assertFalse(activity.findViewById<View>(R.id.start_button)!!.isEnabled)

        val rows = activity.clipRows()
        // In lite the first row is open and the third is locked.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.lock_icon)!!.visibility)
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.lock_icon)!!.visibility)
        // Selecting an open row checks it, raises the count to 1, enables start and records CGI_1
        // as selected.
        rows[0].performClick()
        idle()
        assertEquals(View.VISIBLE, activity.clipRows()[0].findViewById<View>(R.id.check)!!.visibility)
        assertTrue(texts(activity.window.decorView).contains("Hazard Perception (1/$total)"))
        assertTrue(activity.findViewById<View>(R.id.start_button)!!.isEnabled)
        assertEquals(listOf("CGI_1"), module.hptVideoRepo.getSelected())

        // Tapping a locked row leads to the upgrade screen instead.
        activity.clipRows()[2].performClick()
        idle()
        assertTrue(activity.current() is UpgradeHptFragment)
    }

    @JTest
    fun clipTestScoresTheTapsAndTheResultScreensShowIt() {
        val activity = main(Variant(AppType.HptLite))
        activity.open(Action.ShowHptVideos)
        activity.clipRows()[0].performClick()
        idle()
        activity.findViewById<View>(R.id.start_button)!!.performClick()
        idle()
        val clipTest = startedFrom(activity, VideoTestActivityV2::class.java)

        // CGI_1's hazard runs 1000..3500 ms: a tap at 1500 ms is in the second fifth, 4 points.
        advance(1500)
        tap(clipTest.findViewById(R.id.player_view)!!)
        // The footer gains one mark for each tap.
        assertEquals(1, clipTest.findViewById<ViewGroup>(R.id.footer)!!.childCount)
        // Left navigation pauses the test and shows the resume panel. 20 s pass while paused, and
        // the header still reads Clip 1 of 1.
        clipTest.findViewById<View>(R.id.left_navigation)!!.performClick()
        assertEquals(View.VISIBLE, clipTest.findViewById<View>(R.id.resumeLayout)!!.visibility)
        advance(20_000)
        assertEquals("Clip 1 of 1", clipTest.text(R.id.headerText))
        // After resuming, 9 s more end the clip and show its score and tap count.
        clipTest.findViewById<View>(R.id.resumeButton)!!.performClick()
        advance(9_000)
        assertEquals("Score: 4", clipTest.text(R.id.score_title))
        assertEquals("Clicks: 1", clipTest.text(R.id.numberOfClicksText))

        // Finishing stores the result, 4 for CGI_1, and opens the results screen, which shows 4 of
        // 5 points.
        clipTest.findViewById<View>(R.id.btnFinish)!!.performClick()
        idle()
        assertEquals(4, module.hptStatistics.getResult("CGI_1").lastScore)
        val results = startedFrom(clipTest, VideosResultsActivity::class.java)
        assertEquals("4/5 points", results.text(R.id.result_number))

        val grid = results.findViewById<android.widget.GridView>(R.id.video_list)!!
        // The first grid cell opens the review of CGI_1. Its panel appears after 10.5 s with the
        // same score, tap count and the clip's explanation.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        val review = startedFrom(results, VideoResultActivity::class.java)
        advance(10_500)
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.resumeLayout)!!.visibility)
        assertEquals("Score: 4", review.text(R.id.score_title))
        assertEquals("Clicks: 1", review.text(R.id.numberOfClicksText))
        assertTrue(review.text(R.id.explanationText).startsWith("A cyclist pulls out"))

        // The private player is read to check each panel button. Replay restarts near 0, Resume
        // carries on past 2 s, Close leaves it stopped with the panel hidden, and Exit finishes
        // the activity.
        val player = VideoResultActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(review) as MediaPlayer
        val panel = review.findViewById<View>(R.id.resumeLayout)!!
        val info = review.findViewById<View>(R.id.btn_info)!!
        review.tapText("Replay")
        assertTrue(player.isPlaying && player.time < 1_000 && panel.visibility == View.GONE)
        advance(2_000)
        info.performClick()
        review.tapText("Resume")
        assertTrue(player.isPlaying && player.time >= 2_000 && panel.visibility == View.GONE)
        info.performClick()
        review.tapText("Close")
        assertTrue(!player.isPlaying && panel.visibility == View.GONE)
        info.performClick()
        review.tapText("Exit")
        assertTrue(review.isFinishing)
    }

    @JTest
    fun statisticsShowSavedResultsAndSettingsResetClearsThem() {
        val activity = main(Variant(AppType.HptLite))
        // Records a one-clip test for CGI_1 without the UI. The click at 1500 ms is the timing
        // scored 4 in the clip test, and finish stores the result.
        Test.createTest(listOf(6000f), listOf("CGI_1")).apply {
            click(1500)
            clipFinished(module.hptVideoRepo)
            finish(app)
        }
        activity.open(Action.ShowHptVideos)
        activity.findViewById<View>(R.id.statistics_button)!!.performClick()
        idle()
        assertTrue(activity.current() is HptStatisticsFragment)
        val shown = texts(activity.window.decorView)
        assertTrue(shown.contains("Videos played: 1"))
        assertTrue(shown.contains("4 points: 1 times"))
        // One attempt of 4 gives last, best and average all equal to 4.
        assertTrue(shown.contains("Attempts 1, last 4, best 4, average 4.0"))

        activity.open(Action.ShowSettings)
        // Resetting in settings and reopening statistics shows zero counts and no attempts line.
        activity.findViewById<View>(R.id.resetHptStatisticsButton)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        activity.showHptStatisticsFragment()
        idle()
        val cleared = texts(activity.window.decorView)
        assertTrue(cleared.contains("Videos played: 0"))
        assertTrue(cleared.contains("4 points: 0 times"))
        assertFalse(cleared.any { it.startsWith("Attempts") })
    }

    @JTest
    fun introVideoSeeksToItsEndAndCloses() {
        val activity = main(Variant(AppType.HptLite))
        activity.open(Action.ShowHptVideos)
        activity.findViewById<View>(R.id.intro_button)!!.performClick()
        val intro = startedFrom(activity, HptActivity::class.java)
        // 5 s of playback alone do not close the intro.
        advance(5_000)
        assertFalse(intro.isFinishing)
        val seekBar = intro.findViewById<View>(R.id.seek_bar)!!
        // A tap at the seek bar's full width seeks to the end, which closes the activity.
        tap(seekBar, seekBar.width.toFloat())
        idle()
        assertTrue(intro.isFinishing)
    }

    @JTest
    fun packDownloadReportsItsEndInMainActivity() {
        // Creates a hpt_platinum_cgi folder with an assets directory under the pack root. Pointing
        // assetpacks.dir at the root lets the download started by the purchase find the pack.
        packs.newFolder("hpt_platinum_cgi", "assets")
        System.setProperty("assetpacks.dir", packs.root.path)
        val platinum = SkuInfo("hpt_platinum", products = setOf(Product.HptVideoPlatinum))
        val activity = main(Variant(AppType.HptFull, PurchasesInfo(platinum = platinum)))
        // Buying platinum starts the download. MainActivity is expected to show the downloaded
        // message, and the repository to report completion.
        module.accessManager.itemWasPurchased("hpt_platinum")
        idle()
        assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.HPT_Videos_downloaded)))
        assertTrue(module.hptVideoRepo.isDownloadCompleted())
    }

    @JTest
    fun aMissingPackReportsTheFailureInMainActivity() {
        // The same root without the pack folder makes the download fail, and MainActivity shows an
        // error-code message.
        System.setProperty("assetpacks.dir", packs.root.path)
        val platinum = SkuInfo("hpt_platinum", products = setOf(Product.HptVideoPlatinum))
        val activity = main(Variant(AppType.HptFull, PurchasesInfo(platinum = platinum)))
        module.accessManager.itemWasPurchased("hpt_platinum")
        idle()
        assertTrue(texts(activity.window.decorView).any { it.startsWith("Video download failed: Error code") })
        assertFalse(module.hptVideoRepo.isDownloadCompleted())
    }

    @JTest
    fun countdownBetweenClipsStopsWithTheScreenAndStartsAgainOnReturn() {
        // A variant with a 3 s countdown between clips. Two clips are selected so that there is a
        // gap between them.
        val activity = main(object : AppConfig by Variant(AppType.HptLite) {
            override val countDownBetweenClips = true
            override val countDownTimeBetweenClips = 3_000L
        })
        activity.open(Action.ShowHptVideos)
        activity.clipRows()[0].performClick()
        activity.clipRows()[1].performClick()
        idle()
        activity.findViewById<View>(R.id.start_button)!!.performClick()
        idle()
        val clip = Robolectric.buildActivity(VideoTestActivityV2::class.java, shadowOf(activity).nextStartedActivity).setup()
        val player = VideoTestActivityV2::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(clip.get()) as MediaPlayer
        // After 13.5 s the countdown is on screen. Pausing and stopping the activity keeps the
        // player still for 5 s. Starting and resuming it again plays within 3.5 s, longer than the
        // 3 s countdown.
        advance(3_000 + 10_500)
        assertEquals(View.VISIBLE, clip.get().findViewById<View>(R.id.countDownLayout)!!.visibility)
        clip.pause().stop()
        advance(5_000)
        assertFalse(player.isPlaying)
        clip.start().resume()
        advance(3_500)
        assertTrue(player.isPlaying)
    }

    @JTest
    fun introVideoPlaysOnAfterRotationAndANewViewReleasesTheOldPlayer() {
        val intro = Robolectric.buildActivity(HptActivity::class.java, HptActivity.intentForIntroduction(app)).setup()
        val fragments = { intro.get().supportFragmentManager }
        val player = { IntroductionVideoFragment::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(fragments().fragments.single()) as MediaPlayer }
        advance(2_000)
        // Two clicks pause and then resume playback. recreate then rebuilds the activity as a
        // rotation does, and the new fragment's player is expected to play on from at least 2 s.
        intro.get().findViewById<View>(R.id.btn_play_pause)!!.run { performClick(); performClick() }
        intro.recreate()
        idle()
        assertTrue(player().isPlaying && player().time >= 2_000)
        val old = player()
        val fragment = fragments().fragments.single()
        // Detaching and attaching the fragment gives it a new view, after which the old view's
        // player is expected to hold no media.
        fragments().beginTransaction().detach(fragment).commitNow()
        fragments().beginTransaction().attach(fragment).commitNow()
        assertFalse(old.hasMedia())
    }
}
