/*
 * Exercises the Highway Code screens: the paragraph list in MainActivity, its search child
 * fragment, HighwayPageActivity's pager and web views, and the rating prompt. Most tests replace
 * the app module's HighwayRepo with an in-memory fake built from two paragraphs holding four
 * pages. The fake is installed by overwriting the lazy delegate field before MainActivity or
 * HighwayPageActivity is built, so that the screens read from it. One long test follows a path
 * from list to section to pages, then through prev and next, swiping, an internal link, mail and
 * web links, and back, and ends by returning to the list.
 */
package com.midenia.refactoring.presentation.main.highway

import com.midenia.theorytest.TheoryRun.waitFor
import com.midenia.theorytest.TheoryRun.withoutCrash
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.refactoring.data.highway.model.Section
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.app
import com.midenia.refactoring.presentation.main.current
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageFragment
import com.midenia.refactoring.presentation.main.highway.search.HighwaySearchFragment
import com.midenia.refactoring.presentation.main.idle
import com.midenia.refactoring.presentation.main.putInAppModule
import com.midenia.refactoring.presentation.main.startMain
import com.midenia.refactoring.presentation.main.tapDrawer
import com.midenia.theorytest.R
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = com.midenia.refactoring.DeepRiverApplication::class)
class HighwayTest {

    /**
     * Builds a Page whose second field is the title without spaces, for example "Rule 3" gives
     * "Rule3". That second field is the form the fake repo's rule lookup compares against.
     */
    private fun page(title: String, html: String = "<p>$title</p>") = Page(title, title.replace(" ", ""), html, title)

    private val paragraphs = listOf(
        Paragraph(0, "Rules for pedestrians", listOf(
            Section("General", 0, listOf(page("Rule 1"), page("Rule 2", "<a href='http://internal/Rule3#b'>3</a>"))),
            Section("Crossing", 1, listOf(page("Rule 3")))
        )),
        Paragraph(1, "Signs", listOf(Section("Road signs", 0, listOf(page("Rule 4")))))
    )

    private val repo = object : HighwayRepo {
        // Flattens every page into a Rule carrying its paragraph id, section id and index within
        // its section. Rule 3 becomes Rule(0, 1, 0, ...).
        private val rules = paragraphs.flatMap { p -> p.sections.flatMap { s -> s.pages.mapIndexed { i, pg -> Rule(p.id, s.id, i, pg) } } }
        override fun paragraphs() = Single.just(paragraphs)
        // Lowercases only the stored short title, so ruleTitle must already be lowercase: "rule3"
        // matches and "Rule3" does not. first throws when nothing matches.
        override fun rule(ruleTitle: String) = Single.just(rules.first { it.page.shortTitle.lowercase() == ruleTitle })
        // Matches case-insensitively inside each page's noHtml, which page() sets to the title, so
        // "rule" would match all four pages.
        override fun search(text: String) = Single.just(rules.filter { it.page.noHtml.contains(text, true) })
    }

    @Test
    fun highwayCodeOpensFromLaunchWithAnEmptyList() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The start button shows only once the launch screen is ready, so clicking earlier could
        // do nothing.
        waitFor { launch.findViewById<View>(R.id.start_button)?.visibility == View.VISIBLE }
        launch.findViewById<View>(R.id.start_button)!!.performClick()
        idle()
        val started = shadowOf(launch).nextStartedActivity
        // MainActivity is built from the launch screen's own intent, so it opens as it would after
        // launch.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.paragraphs_list)!!
        waitFor { list.adapter != null }
        assertTrue(main.current() is HighwayFragment)
        // No fake repo is installed here, and the list stays empty.
        assertEquals(0, list.adapter!!.itemCount)
        main.tapDrawer(R.string.Highway_Code)
        assertTrue(main.current() is HighwayFragment)
    }

    @Test
    fun searchFindsNothingAndDoneClosesIt() {
        val main = startMain()
        main.findViewById<View>(R.id.action_icon)!!.performClick()
        idle()
        val highway = main.current() as HighwayFragment
        // The search UI lives as a child fragment of HighwayFragment under its TAG, and that tag
        // is how the test sees it open or closed.
        assertTrue(highway.childFragmentManager.findFragmentByTag(HighwaySearchFragment.TAG) != null)
        main.findViewById<EditText>(R.id.search_field)!!.setText("speed")
        waitFor { main.findViewById<View>(R.id.empty_text)!!.visibility == View.VISIBLE }
        // The real repository yields no results for "speed", and the empty text is shown.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.results_list)!!.adapter!!.itemCount)
        main.findViewById<View>(R.id.action_button)!!.performClick()
        idle()
        assertNull(highway.childFragmentManager.findFragmentByTag(HighwaySearchFragment.TAG))
    }

    @Test
    fun sectionOpensItsPagesAndPrevNextSwipeMove() {
        // A Kotlin `by lazy` property keeps its Lazy in a field named after the property plus
        // $delegate. Replacing it with lazyOf(repo) makes the module hand out the fake.
        putInAppModule("highwayRepo\$delegate", lazyOf(repo))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val list = main.findViewById<RecyclerView>(R.id.paragraphs_list)!!
        // Two rows, one per paragraph, while all are collapsed.
        waitFor { list.adapter?.itemCount == 2 }
        list.getChildAt(0).performClick()
        idle()
        // Expanding the first paragraph adds its two section rows: 2 + 2 = 4.
        assertEquals(4, list.adapter!!.itemCount)
        list.getChildAt(2).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HighwayPageActivity::class.java.name, intent.component!!.className)

        val pages = Robolectric.buildActivity(HighwayPageActivity::class.java, intent).setup().get()
        idle()
        val title = pages.findViewById<TextView>(R.id.title)!!
        val pager = pages.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals("Rule 3", title.text.toString())
        // The pager spans the pages of the whole paragraph across its sections (Rule 1, Rule 2,
        // Rule 3). Rule 3 is index 2, the last, so next is disabled.
        assertEquals(2, pager.currentItem)
        assertTrue(pages.findViewById<View>(R.id.prev_button)!!.isEnabled)
        assertFalse(pages.findViewById<View>(R.id.next_button)!!.isEnabled)
        pages.findViewById<View>(R.id.prev_button)!!.performClick()
        idle()
        assertEquals("Rule 2", title.text.toString())
        // Setting currentItem directly stands in for a swipe and must update the title just like
        // the buttons.
        pager.currentItem = 0
        idle()
        assertEquals("Rule 1", title.text.toString())
        assertFalse(pages.findViewById<View>(R.id.prev_button)!!.isEnabled)
        pages.findViewById<View>(R.id.next_button)!!.performClick()
        idle()
        assertEquals("Rule 2", title.text.toString())

        fun shownWebView(): WebView {
            val fragment = pages.supportFragmentManager.findFragmentById(R.id.container) as HighwayPageFragment
            // The pager keeps neighbouring pages alive, so the shown one is picked as the resumed
            // fragment whose user-visible hint is set.
            val web = fragment.childFragmentManager.fragments.first { it.isResumed && it.userVisibleHint }
            return web.requireView().findViewById<android.view.ViewGroup>(R.id.web_view_container)!!.getChildAt(0) as WebView
        }
        var webView = shownWebView()
        // Rule 2's HTML carries the internal link, which proves the page content reached the web
        // view.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("http://internal/Rule3#b"))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://internal/Rule3#b")
        idle()
        // An internal link opens its target as a back-stack entry over the pager, rather than
        // moving the pager.
        assertEquals(1, pages.supportFragmentManager.backStackEntryCount)
        assertEquals("Rule 3", pages.findViewById<TextView>(R.id.title)!!.text.toString())
        webView = shownWebView()
        shadowOf(webView).webViewClient.onPageFinished(webView, "")
        // Once the new page finishes loading, the #b fragment from the link is loaded so the page
        // jumps to that anchor.
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("#b"))

        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mailto:a@b.example")
        // A mailto link is started directly as an activity carrying that URI.
        assertEquals("mailto:a@b.example", shadowOf(pages).nextStartedActivity.dataString)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.org/x")
        idle()
        // An outside https link starts nothing until the user confirms the dialog.
        assertNull(shadowOf(pages).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val external = shadowOf(pages).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://example.org/x", external.dataString)
        pages.findViewById<View>(R.id.back_button)!!.performClick()
        idle()
        // The first back pops the internal-link entry and shows Rule 2 again, and the second back
        // finishes the activity.
        assertEquals("Rule 2", pages.findViewById<TextView>(R.id.title)!!.text.toString())
        pages.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(pages.isFinishing)
        controller.pause().stop().restart().start().resume()
        idle()
        // After the activity returns to the foreground, the list again shows only the two
        // collapsed paragraph rows.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun aPageWhoseParagraphsFailToLoadStaysOpen() {
        putInAppModule("highwayRepo\$delegate", lazyOf(object : HighwayRepo by repo {
            // The failing paragraphs() makes HighwayPageActivity's load end in an error, while
            // rule and search still delegate to the fake.
            override fun paragraphs() = Single.error<List<Paragraph>>(java.io.IOException("unreadable"))
        }))
        // withoutCrash wraps the build so that the error path is tested rather than aborting the
        // test.
        val pages = withoutCrash { Robolectric.buildActivity(HighwayPageActivity::class.java, HighwayPageActivity.intent(app, 0, 1)).setup().get().also { idle() } }
        // With nothing loaded, the title stays empty and the activity stays open.
        assertEquals("", pages.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun fifthOpeningAsksForARatingAndRateNowIsRemembered() {
        val preferences = app.getAppModule().appPreferences
        // A stored count of 4 makes this start the fifth, and the rating dialog appears during
        // startMain.
        app.getAppModule().preferences.changeValue("numberOfHWCodeAppStarts", 4)
        val main = startMain()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button launches the in-app review flow exactly once and stores that the app
        // was rated.
        assertEquals(1, ReviewManagerFactory.getTestLaunchCount(app))
        assertTrue(preferences.wasHWCodeAppRated())
        app.getAppModule().preferences.changeValue("numberOfHWCodeAppStarts", 9)
        main.tapDrawer(R.string.Highway_Code)
        // Even with the count raised to 9, the stored rating stops any new dialog, so the latest
        // dialog is still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }
}
