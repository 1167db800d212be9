/*
 * Opens Settings in MainActivity through the drawer and checks its rows. It covers which reset
 * rows show for each configured app type, the outside links and review, the log mail, the
 * analytics switch, the confirmed resets, and island selection. settings() starts main and, when
 * given a Config, puts it into AppModule before tapping the drawer, so the fragment reads it. tap
 * clicks a view, idles and pops the next started intent. reset does the same and then confirms the
 * dialog. Statistics' private static instance is cleared by reflection around every test.
 */
package com.midenia.refactoring.presentation.main.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.play.core.review.ReviewManagerFactory
import com.midenia.caribbean.Island
import com.midenia.hpt.logger.Logger
import com.midenia.hpt.model.ClipResult
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.app
import com.midenia.refactoring.presentation.main.current
import com.midenia.refactoring.presentation.main.idle
import com.midenia.refactoring.presentation.main.privacy.PrivacyPolicyFragment
import com.midenia.refactoring.presentation.main.putInAppModule
import com.midenia.refactoring.presentation.main.settings.select_country.SelectCountryFragment
import com.midenia.refactoring.presentation.main.startMain
import com.midenia.refactoring.presentation.main.tapDrawer
import com.midenia.theorytest.R
import com.midenia.theorytest.statistics.Statistics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = com.midenia.refactoring.DeepRiverApplication::class)
class SettingsTest {

    /**
     * One method carries both annotations, so it runs before and after each test.
     */
    @Before
    @After
    fun dropStatistics() {
        // "instance" is a private static field; set with a null receiver writes the static value,
        // so the field is empty when a test starts.
        Statistics::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun settings(config: Config? = null): MainActivity {
        val main = startMain()
        // The config is replaced after startMain but before the drawer tap, so the Settings
        // fragment built by that tap sees it.
        config?.let { putInAppModule("config", it) }
        main.tapDrawer(R.string.Settings)
        assertTrue(main.current() is SettingsFragment)
        return main
    }

    private fun MainActivity.tap(id: Int): Intent? {
        findViewById<View>(id)!!.performClick()
        idle()
        // nextStartedActivity returns and removes the next queued intent, so successive taps each
        // get the intent their own click started, or null.
        return shadowOf(this).nextStartedActivity
    }

    /**
     * After the tap, the latest dialog is taken to be a framework AlertDialog and its positive
     * button is pressed; idle then lets the reset run.
     */
    private fun MainActivity.reset(id: Int) {
        tap(id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun rowsOfTheConfiguredAppOpenWhatTheyName() {
        val main = settings()
        listOf(R.id.resetPracticeStatisticsButton, R.id.resetMockStatisticsButton, R.id.unflagAllButton,
            R.id.resetHptStatisticsButton, R.id.selectIsland).forEach {
            // With the default config, all four reset rows and selectIsland are hidden.
            assertEquals(View.GONE, main.findViewById<View>(it)!!.visibility)
        }
        assertEquals(main.getString(R.string.Version_N, "4.149", 361), main.findViewById<TextView>(R.id.versionText)!!.text.toString())
        main.tap(R.id.rateThisAppButton)
        // The rate row launches the review flow exactly once.
        assertEquals(1, ReviewManagerFactory.getTestLaunchCount(app))
        assertEquals(main.getString(R.string.developer_apps_url), main.tap(R.id.viewOtherAppsButton)!!.dataString)
        assertEquals(main.getString(R.string.UriTwitter), main.tap(R.id.twitterButton)!!.dataString)
        assertEquals(main.getString(R.string.facebook_page_url), main.tap(R.id.facebookButton)!!.dataString)

        // An activity that handles ACTION_SEND with text/plain is registered so the log mail has a
        // handler; a line is printed through Logger before the tap, and the mail must carry the
        // support address and a stream ending in hpt_log.txt.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("mail.app", "Mail"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("mail.app", "Mail"),
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        Logger(app).print("clip started")
        val mail = main.tap(R.id.sendLogsButton)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(ConfigImpl.supportMail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("hpt_log.txt"))

        main.tap(R.id.privacyPolicyButton)
        assertTrue(main.current() is PrivacyPolicyFragment)
    }

    @Test
    fun analyticsSwitchIsStoredAndReadBack() {
        val main = settings()
        val switch = main.findViewById<SwitchCompat>(R.id.gaSwitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(app.getAppModule().analytics.isEnabled())
        assertFalse(app.getAppModule().preferences.booleanValue("data.analytics.enableAnalytics", true))
        main.tapDrawer(R.string.Theory_test_apps)
        main.tapDrawer(R.string.Settings)
        assertFalse(main.findViewById<SwitchCompat>(R.id.gaSwitch)!!.isChecked)
    }

    @Test
    fun resetsClearWhatTheyName() {
        // The data is seeded before Settings opens: a question result, a flag, one mock result and
        // a coachLevel of "SECOND".
        val statistics = Statistics.instance(app)
        statistics.setQuestionResult("AL001", 2)
        statistics.setFlagged("AL002", true)
        statistics.addMockResult(intArrayOf(0, 80), 1000L)
        val preferences = app.getAppModule().preferences
        preferences.changeValue("appPreferences", "coachLevel", "SECOND")

        // CarLite shows the practice, mock and unflag rows. Each reset must clear only its own
        // data. The practice reset empties results and returns coachLevel to "FIRST" but keeps the
        // mock result. The mock reset keeps AL002 flagged, and unflag then clears the flags.
        val main = settings(object : Config by ConfigImpl { override val appType = AppType.CarLite })
        main.reset(R.id.resetPracticeStatisticsButton)
        assertTrue(statistics.questionResults.isEmpty())
        assertEquals("FIRST", preferences.stringValue("appPreferences", "coachLevel", ""))
        assertEquals(1, statistics.mockStatistics.size)
        main.reset(R.id.resetMockStatisticsButton)
        assertTrue(statistics.mockStatistics.isEmpty())
        assertTrue(statistics.isFlagged("AL002"))
        main.reset(R.id.unflagAllButton)
        assertTrue(statistics.flaggedQuestions.isEmpty())

        val hpt = app.getAppModule().hptStatistics
        hpt.setResult(ClipResult("clip1").apply { marks = listOf(4); totalMark = 4; numberOfHazards = 1 })
        hpt.saveResults()
        // Switching to HptLite and reopening Settings hides the practice reset and exposes the HPT
        // reset, which must clear the saved clip results and the played-video count.
        putInAppModule("config", object : Config by ConfigImpl { override val appType = AppType.HptLite })
        main.tapDrawer(R.string.Settings)
        assertEquals(View.GONE, main.findViewById<View>(R.id.resetPracticeStatisticsButton)!!.visibility)
        main.reset(R.id.resetHptStatisticsButton)
        assertTrue(hpt.getResults().isEmpty())
        assertEquals(0, hpt.getNumberOfVideosPlayed())
    }

    @Test
    fun selectIslandStoresTheIslandAndRestarts() {
        // selectCategory true makes the selectIsland row available. Picking Aruba and pressing
        // Next stores the island, starts LaunchActivity and finishes MainActivity.
        val main = settings(object : Config by ConfigImpl { override val selectCategory = true })
        main.tap(R.id.selectIsland)
        assertTrue(main.current() is SelectCountryFragment)
        main.findViewById<View>(R.id.Aruba)!!.performClick()
        val restart = main.tap(R.id.nextButton)!!
        assertEquals(Island.aruba, app.getAppModule().appPreferences.currentIsland)
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        assertTrue(main.isFinishing)
    }
}
