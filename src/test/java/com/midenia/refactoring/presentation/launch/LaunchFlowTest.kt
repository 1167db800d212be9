/*
 * Checks LaunchActivity under Robolectric: when the Start button appears, where it leads when
 * islands are in use, and that it still appears when questions cannot be loaded. Before building
 * the activity, each test replaces one field of the app's AppModule through putInAppModule. The
 * replacement delegates to the current object and overrides a single member, so the rest of the
 * app keeps its real behaviour. The module property below is also imported by other test files.
 */
package com.midenia.refactoring.presentation.launch

import com.midenia.theorytest.TheoryRun.idle
import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.theorytest.TheoryRun.resetSingletons
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.theorytest.model.Question
import io.reactivex.Single
import java.io.IOException
import android.view.View
import android.widget.TextView
import com.midenia.caribbean.Island
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import com.midenia.refactoring.presentation.main.putInAppModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.CountDownLatch

/**
 * Read anew on each access from the current Robolectric application, so it refers to the module of
 * the app instance running the present test.
 */
internal val module: AppModule
    get() = (RuntimeEnvironment.getApplication() as DeepRiverApplication).getAppModule()

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private fun launch(): LaunchActivity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    // Start is looked up once and then waited for; the click happens only once it is shown, and
    // idle lets the navigation that follows settle.
    private fun LaunchActivity.tapStartWhenShown() {
        val start = findViewById<View>(R.id.start_button)!!
        waitFor { start.isShown }
        start.performClick()
        idle()
    }

    @Test
    fun splashShowsBannerAndStartOnlyOnceRemoteConfigIsFetched() {
        // fetch() blocks on this latch until the test counts it down, so the screen can be checked
        // while the remote config is still being fetched.
        val fetched = CountDownLatch(1)
        val remoteConfig = module.remoteConfig
        putInAppModule("remoteConfig", object : RemoteConfig by remoteConfig {
            override fun fetch() = fetched.await()
        })
        val activity = launch()
        val banner = activity.findViewById<TextView>(R.id.banner_text)!!.text.toString()
        // The banner must contain the current year; its text doubles as the failure message.
        assertTrue(banner, banner.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        val start = activity.findViewById<View>(R.id.start_button)!!
        idle()
        // After idling, Start is still hidden because fetch has not returned.
        assertFalse(start.isShown)
        fetched.countDown()
        // Releasing the latch lets fetch return, after which Start must appear.
        waitFor { start.isShown }
    }

    @Test
    fun categoryConfigAsksForIslandOnceAndNextStoresIt() {
        // Caribbean app type with category selection on; every other setting comes from
        // ConfigImpl.
        putInAppModule("config", object : Config by ConfigImpl {
            override val appType = AppType.Caribbean
            override val selectCategory = true
        })
        val activity = launch()
        activity.tapStartWhenShown()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment) is SelectIslandFragment)
        val next = activity.findViewById<View>(R.id.nextButton)!!
        // Next stays disabled until an island is picked.
        assertFalse(next.isEnabled)
        activity.findViewById<View>(R.id.Curacao)!!.performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        // Tapping Next must store the picked island in appPreferences and start MainActivity.
        assertEquals(Island.curacao, module.appPreferences.currentIsland)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A second launch, with the island already stored, must skip island selection and lead
        // straight to MainActivity.
        val again = launch()
        again.tapStartWhenShown()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
    }

    @Test
    fun startShowsEvenWhenQuestionsFailToLoad() {
        // Called at both ends of the test, so this test starts from fresh state and leaves fresh
        // state behind after installing its failing repository.
        resetSingletons()
        putInAppModule("config", object : Config by ConfigImpl {
            override val appType = AppType.Caribbean
        })
        val repo = module.questionsRepository
        putInAppModule("questionsRepository", object : QuestionsRepository by repo {
            // Every questions request fails with an IOException, and Start must still appear.
            override fun getQuestions() = Single.error<List<Question>>(IOException("unreadable"))
        })
        val start = launch().findViewById<View>(R.id.start_button)!!
        waitFor { start.isShown }
        resetSingletons()
    }
}
