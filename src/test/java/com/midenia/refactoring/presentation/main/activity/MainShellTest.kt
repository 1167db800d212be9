/*
 * Exercises MainActivity's shell under Robolectric: the drawer built from menu items, routing to
 * fragments, language and theme switches that restart the app, feedback and share intents, the
 * intro tutorial, help pages, and the download-state subscription. Most tests build the activity
 * through main(), which idles the looper, and find drawer rows by their label text. When a test
 * needs other menu contents or data, it first replaces an AppModule field with an object that
 * delegates to the current value and overrides one member, and only then builds the activity.
 * Tests that need delayed work use idleFor to move looper time forward.
 */
package com.midenia.refactoring.presentation.main.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.play.core.review.ReviewManagerFactory
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.MenuItems
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.theorytest.TheoryRun.idle
import com.midenia.refactoring.presentation.launch.module
import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.refactoring.presentation.main.coach.CoachFragment
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.refactoring.presentation.main.otherapps.OtherAppsFragment
import com.midenia.refactoring.presentation.main.practice.TopicsFragment
import com.midenia.refactoring.presentation.main.settings.SettingsFragment
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils
import com.midenia.refactoring.presentation.main.putInAppModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.reactivex.subjects.PublishSubject
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * Typed as Application; used for strings, resources and the package manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A null intent builds the activity with its default intent; the theme test passes the restart
     * intent instead.
     */
    private fun main(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /** The drawer built from these items instead of ConfigImpl's (MenuRepositoryImpl reads ConfigImpl itself). */
    private fun useMenu(vararg items: DrawerItemInfo) {
        // Read before the field is replaced, so the delegate forwards to the previous repository
        // and not to itself.
        val repository = module.menuRepository
        putInAppModule("menuRepository", object : MenuRepository by repository {
            // The drawer shows these items in the order given here.
            override val itemInfos = items.toList()
        })
    }

    private val MainActivity.drawer get() = findViewById<RecyclerView>(R.id.drawerList)!!

    /**
     * Lists only rows currently attached as children and skips rows without R.id.text.
     */
    private fun MainActivity.rowTexts(): List<String> = drawer.run {
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.text)?.text?.toString() }
    }

    /**
     * Throws NoSuchElementException when no attached row shows that string.
     */
    private fun MainActivity.row(text: Int): View = drawer.run {
        (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text)?.text == getString(text) }
    }

    private fun MainActivity.tap(text: Int) {
        row(text).performClick()
        idle()
    }

    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.container)

    private fun MainActivity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

    @Test
    fun drawerShowsConfiguredItemsAndOpensTheFirst() {
        val activity = main()
        // The default configuration's labels, in order, and the screen of the first item is open
        // at start.
        assertEquals(listOf(R.string.Highway_Code, R.string.Theory_test_apps, R.string.Settings, R.string.Night_Day).map(app::getString),
            activity.rowTexts())
        assertTrue(activity.current() is HighwayFragment)
    }

    @Test
    fun drawerRowRoutesThroughMenuRouter() {
        val activity = main()
        activity.tap(R.string.Theory_test_apps)
        assertTrue(activity.current() is OtherAppsFragment)
        activity.tap(R.string.Settings)
        assertTrue(activity.current() is SettingsFragment)
    }

    @Test
    fun expandableRowExpandsAndItsFirstChildOpensAtStart() {
        // With theoryQuestion first, its first child screen, TopicsFragment, opens at start even
        // though the row is still collapsed.
        useMenu(MenuItems.theoryQuestion, MenuItems.settings)
        val activity = main()
        assertTrue(activity.current() is TopicsFragment)
        assertEquals(listOf(app.getString(R.string.Theory_Questions), app.getString(R.string.Settings)), activity.rowTexts())
        activity.tap(R.string.Theory_Questions)
        // Tapping the parent inserts its children, Practice and Coach, directly below it.
        assertEquals(listOf(R.string.Theory_Questions, R.string.Practice, R.string.Coach, R.string.Settings).map(app::getString),
            activity.rowTexts())
        activity.tap(R.string.Coach)
        assertTrue(activity.current() is CoachFragment)
        activity.tap(R.string.Theory_Questions)
        // Tapping the parent again collapses it back to two rows; the adapter's count covers all
        // items, not only the rows laid out on screen.
        assertEquals(2, activity.drawer.adapter!!.itemCount)
    }

    @Test
    fun languageRowSwitchesLanguageAndRestarts() {
        // The language row starts with en as current; tapping the Dutch flag must store nl, apply
        // it to the app's configuration, and restart through LaunchActivity.
        useMenu(MenuItems.changeLangItem.copy("en"), MenuItems.settings)
        val activity = main()
        activity.findViewById<View>(R.id.dutch_flag)!!.performClick()
        assertEquals("nl", LocalizationUtil.currentLanguage(app))
        assertEquals("nl", app.resources.configuration.locales[0].language)
        assertEquals(LaunchActivity::class.java.name, activity.nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackRowButtonsStartTheirIntents() {
        useMenu(MenuItems.settings, MenuItems.feedbackItem)
        // Registers an app for text/plain ACTION_SEND so the mail button finds something to send
        // with.
        val mailIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
        shadowOf(app.packageManager).addResolveInfoForIntent(mailIntent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        val activity = main()

        activity.findViewById<View>(R.id.email_icon)!!.performClick()
        val mail = activity.nextStarted()!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The recipient list must hold exactly the configured support address.
        assertEquals(module.config.supportMail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        activity.findViewById<View>(R.id.rate_icon)!!.performClick()
        idle()
        // One tap on rate must launch the review flow exactly once.
        assertEquals(1, ReviewManagerFactory.getTestLaunchCount(app))

        activity.findViewById<View>(R.id.fb_icon)!!.performClick()
        assertEquals(app.getString(R.string.facebook_page_url), activity.nextStarted()?.dataString)

        activity.findViewById<View>(R.id.twitter_icon)!!.performClick()
        val twitter = activity.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, twitter.action)
        assertEquals(app.getString(R.string.UriTwitter), twitter.dataString)
    }

    @Test
    fun dayNightRowSwitchesThemeAndRelaunches() {
        val activity = main()
        activity.tap(R.string.Night_Day)
        // idleFor moves looper time forward by 250 ms so delayed work, such as the relaunch, runs
        // as well; plain idle runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(AppTheme.DarkTheme, Utils.getTheme(app))
        assertTrue(activity.isFinishing)
        // Builds the new activity from the intent the old one started, so it comes up with the
        // stored dark theme.
        val relaunched = main(activity.nextStarted()!!)
        assertEquals(MainActivity::class.java, relaunched.javaClass)
        val isLight = TypedValue()
        relaunched.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, isLight, true)
        // isLightTheme resolves to 0, meaning false, under the dark theme.
        assertEquals(0, isLight.data)
    }

    @Test
    fun shareAppShowsWaitScreenThenSharesTheLink() {
        useMenu(MenuItems.settings, MenuItems.share)
        val activity = main()
        activity.row(R.string.Share).performClick()
        val wait = activity.findViewById<View>(R.id.screenWait)!!
        assertTrue(wait.isShown)
        // The wait screen shows as soon as the row is clicked and hides once the link is ready;
        // the chooser is started only after that.
        waitFor { !wait.isShown }
        val chooser = activity.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text must contain the store listing for this app's own package name.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("play.google.com/store/apps/details?id=${app.packageName}"))
    }

    @Test
    fun tutorialPointsAtMenuRowsInTurn() {
        val intro = module.introRepo
        // Closes intro items one after another until a MenuIntroItem is current, so the activity
        // opens on the menu tutorial.
        while (intro.getCurrentIntroId() !is MenuIntroItem) intro.onIntroClosed()
        val activity = main()
        // 200 ms of looper time lets the delayed intro overlay appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(app.getString(R.string.Intro_Menu_Highway_Code), activity.findViewById<TextView>(R.id.introText)?.text)
        activity.findViewById<View>(R.id.okButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // OK moves on to the next menu tip, the one for the night mode row.
        assertEquals(app.getString(R.string.Intro_Menu_Night_Mode), activity.findViewById<TextView>(R.id.introText)?.text)
        activity.findViewById<View>(R.id.okButton)!!.performClick()
        idle()
        // After the last tip, the intro view is removed from the hierarchy.
        assertNull(activity.findViewById<View>(R.id.introText))
    }

    @Test
    fun helpPagesShowWithTitlesAndClose() {
        // The controller is kept so lifecycle changes can be driven later in the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        activity.presenter.onMenuItemClick(Action.ShowIntroHelp)
        idle()
        // The help dialog is found under the tag "dialog"; the cast fails if another fragment
        // holds that tag.
        val help = activity.supportFragmentManager.findFragmentByTag("dialog") as HelpDialogFragment
        val view = help.requireView()
        val titles = app.resources.getStringArray(R.array.IntroTitles)
        val pages = app.resources.getStringArray(R.array.Intro)
        val title = view.findViewById<TextView>(R.id.title)!!
        val pager = view.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(titles[0], title.text)
        // The pager has one page per entry of R.array.Intro.
        assertEquals(pages.size, pager.adapter!!.count)
        // The first child fragment is taken as page 0; its WebView is the first child of
        // webViewContainer and must have loaded that page's text.
        val page = help.childFragmentManager.fragments.first().requireView()
        val web = page.findViewById<android.view.ViewGroup>(R.id.webViewContainer)!!.getChildAt(0) as WebView
        assertTrue(shadowOf(web).lastLoadData.data.contains(pages[0]))
        // A full trip to the background and back must not destroy the page's WebView.
        controller.pause().stop().start().resume()
        idle()
        assertFalse(shadowOf(web).wasDestroyCalled())
        // Moving to page 2 must switch the title to the matching entry of IntroTitles.
        pager.currentItem = 2
        idle()
        assertEquals(titles[2], title.text)
        view.findViewById<View>(R.id.close_icon)!!.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun downloadStatesAreWatchedOnceAfterPausesAndRestarts() {
        val repo = module.hptVideoRepo
        var live = 0
        // live counts active subscriptions: it goes up on each subscribe and down on each dispose.
        val states = PublishSubject.create<DownloadState>().doOnSubscribe { live++ }.doOnDispose { live-- }
        putInAppModule("hptVideoRepo", object : HptVideoRepository by repo {
            override fun subscribeForDownloadStates() = states
        })
        // After repeated pause, stop, start and resume, exactly one subscription may remain, so
        // every earlier subscription must have been disposed or never made.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume().pause().stop().start().resume()
        assertEquals(1, live)
    }
}
