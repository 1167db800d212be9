/*
 * Runs the insurance screens of MainActivity under Robolectric, with each test using its own
 * FinancialsServer. Setup starts the server, publishes its address through
 * FinancialsApi.BASE_URL_PROPERTY and only then builds the activity; teardown stops the server and
 * clears the property. The helpers always act on whatever fragment is in R.id.container, so each
 * step taps, then idles the main looper or waits for a condition, before asserting on the new
 * screen. The tests cover registration with password rules, login with a wrong and a right
 * password, starting and continuing a quote in a WebView followed by logout, and a social-login
 * error with no message.
 */
package com.midenia.refactoring.presentation.insurance

import com.midenia.theorytest.TheoryRun.idle
import com.midenia.theorytest.TheoryRun.waitFor
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.midenia.insurance.data.FinancialsApi
import com.midenia.insurance.data.model.RegisterRequest
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.auth.AuthPresenter
import io.reactivex.Completable
import java.io.IOException
import com.midenia.refactoring.presentation.insurance.login.LoginFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.insurance.quote.QuoteFragment
import com.midenia.refactoring.presentation.insurance.register.RegisterFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.stubs.financials.FinancialsServer
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Insurance screens reached through the drawer's ShowInsurance action, against the Financials
 * server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class InsuranceTest {

    private lateinit var server: FinancialsServer
    private lateinit var activity: MainActivity

    @Before
    fun startServer() {
        // Port 0 lets the server take any free port, and the address actually used is read back
        // from baseUrl.
        server = FinancialsServer.start(0)
        // Set before the activity is built, so anything that reads the property during activity
        // setup already sees this test's server.
        System.setProperty(FinancialsApi.BASE_URL_PROPERTY, server.baseUrl)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main-looper work queued by activity setup so the first screen is in place
        // before the test starts.
        idle()
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so the next test, which starts a server on a different port, does not pick up
        // this address.
        System.clearProperty(FinancialsApi.BASE_URL_PROPERTY)
    }

    /**
     * Returns null when no fragment is attached to R.id.container.
     */
    private fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * The non-null assertions throw when no fragment is showing, when it has no view, or when the
     * id is not in its layout, so a wrong screen fails at the lookup.
     */
    private fun <T : View> view(id: Int): T = current()!!.requireView().findViewById<T>(id)!!

    private fun openInsurance() {
        // Calls the presenter directly with the ShowInsurance action instead of tapping a drawer
        // row, so the drawer's contents do not matter here.
        activity.presenter.onMenuItemClick(Action.ShowInsurance)
        idle()
    }

    /**
     * Fills both fields of whichever form is showing and taps submit without idling, leaving
     * callers to choose idle or waitFor depending on whether the request goes over the network.
     */
    private fun submit(email: String, password: String) {
        view<EditText>(R.id.email).setText(email)
        view<EditText>(R.id.password).setText(password)
        view<View>(R.id.submit).performClick()
    }

    /**
     * The WebView is taken as the first child of R.id.web_view_container, so the cast fails if any
     * other view comes first.
     */
    private fun webView(): WebView = view<android.view.ViewGroup>(R.id.web_view_container).getChildAt(0) as WebView

    private fun registerOnServer(email: String, password: String) {
        // Creates the account straight on the server and blocks until it replies, so later steps
        // start with a known user without using the register form.
        FinancialsApi(server.baseUrl).register(RegisterRequest(email = email, password = password, apiKey = "k")).blockingGet()
    }

    @Test
    fun registerRefusesAShortPasswordAndSignsInWithAValidOne() {
        openInsurance()
        assertTrue(current() is AuthFragment)
        // Opening the insurance screen must log the insurance_menu_selected analytics event.
        assertTrue(FirebaseAnalytics.getInstance(activity).loggedEvents.any { it.name == "insurance_menu_selected" })
        view<View>(R.id.create_account).performClick()
        idle()
        assertTrue(current() is RegisterFragment)

        // Each refused password must raise the No_valid_password_error toast; resetting after each
        // round makes sure the next check reads a fresh toast and not the previous one.
        for (password in listOf("short1", "nodigitshere")) {
            submit("driver@example.com", password)
            idle()
            assertEquals(activity.getString(R.string.No_valid_password_error), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        assertTrue(current() is RegisterFragment)
        // Goes to the login form and back again, then sends a valid password on the form that is
        // showing.
        view<View>(R.id.existing_customer).performClick()
        idle()
        view<View>(R.id.back_button).performClick()
        idle()

        submit("driver@example.com", "password1")
        // waitFor instead of idle, because signing in needs a reply from the server over the
        // network.
        waitFor { current() is MyQuotesFragment }
        assertTrue(view<TextView>(R.id.email_text).text.contains("driver@example.com"))
        // Checks that the session was stored in the user interactor, not only that the screen
        // changed.
        assertTrue(Injection.provideUserInteractor(activity).isLoggedIn())
    }

    @Test
    fun loginRefusesAWrongPasswordAndAcceptsTheRightOne() {
        registerOnServer("rider@example.com", "password1")
        openInsurance()
        view<View>(R.id.create_account).performClick()
        idle()
        view<View>(R.id.existing_customer).performClick()
        idle()
        assertTrue(current() is LoginFragment)

        submit("rider@example.com", "password2")
        // The progress view hiding marks the end of the failed request; only after that is the
        // toast text final.
        waitFor { view<View>(R.id.progress_view_container).visibility == View.GONE }
        // The message is compared as literal text, so it must match the shown wording exactly.
        assertEquals("Incorrect e-mail or password", ShadowToast.getTextOfLatestToast())
        assertTrue(current() is LoginFragment)
        // A refused login must leave the interactor signed out.
        assertFalse(Injection.provideUserInteractor(activity).isLoggedIn())

        submit("rider@example.com", "password1")
        waitFor { current() is MyQuotesFragment }
    }

    @Test
    fun myQuotesStartsAndContinuesAQuoteAndLogsOut() {
        registerOnServer("quoter@example.com", "password1")
        val interactor = Injection.provideUserInteractor(activity)
        // Signs in through the interactor before opening insurance, so the screen must open
        // straight on MyQuotesFragment instead of AuthFragment.
        interactor.auth("quoter@example.com", "password1").subscribe()
        waitFor { interactor.isLoggedIn() }
        // This uuid appears as memberID in every quote URL checked below.
        val uuid = interactor.userCredentials()!!.uuid
        openInsurance()
        assertTrue(current() is MyQuotesFragment)
        // No quote has been started yet, so continue_quote is hidden.
        assertEquals(View.GONE, view<View>(R.id.continue_quote).visibility)

        view<View>(R.id.new_quote).performClick()
        idle()
        assertTrue(current() is QuoteFragment)
        // The first page URL carries the user's memberID and email, device=0, an empty regnum and
        // a fixed sourceID.
        assertEquals(
            "https://financials.quotezone.co.uk/car/index.php?id=YOUR_QUOTEZONE_PARTNER_ID&memberID=$uuid" +
                "&email=quoter@example.com&device=0&regnum=&sourceID=P0001H0001R0001L0001",
            shadowOf(webView()).lastLoadedUrl
        )
        val pageTwo = "https://financials.quotezone.co.uk/car/index.php?page=2&memberID=$uuid"
        // onPageFinished is called by hand because the shadow WebView loads nothing; reporting a
        // later page is what makes the app remember it as the page to continue from.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), pageTwo)
        view<View>(R.id.back_button).performClick()
        idle()

        assertTrue(current() is MyQuotesFragment)
        // Visible now because a page past the first was reached.
        assertEquals(View.VISIBLE, view<View>(R.id.continue_quote).visibility)
        view<View>(R.id.continue_quote).performClick()
        idle()
        // Continuing reloads exactly the page last reported, not the first page.
        assertEquals(pageTwo, shadowOf(webView()).lastLoadedUrl)
        // Reaching page 6 and then the closeWebView command ends the quote, so afterwards there is
        // nothing left to continue and continue_quote is hidden again.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), "https://financials.quotezone.co.uk/car/index.php?page=6")
        // The client must claim the closeWebView command URL by returning true, and the app then
        // goes back to MyQuotesFragment.
        assertTrue(shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), "htcmd://closeWebView"))
        idle()
        assertTrue(current() is MyQuotesFragment)
        assertEquals(View.GONE, view<View>(R.id.continue_quote).visibility)

        // Logout must both return to AuthFragment and clear the interactor's session.
        view<View>(R.id.logout).performClick()
        idle()
        assertTrue(current() is AuthFragment)
        assertFalse(interactor.isLoggedIn())
    }

    @Test
    fun aSocialLoginErrorWithoutAMessageIsShown() {
        openInsurance()
        // Forwards every call to the real interactor except googleAuth, which fails with an
        // IOException that has no message.
        val failing = object : UserInteractor by Injection.provideUserInteractor(activity) {
            override fun googleAuth(userId: String, email: String): Completable = Completable.error(IOException())
        }
        // The presenter is built by hand around the showing AuthFragment so that it uses the
        // failing interactor; the activity fills two constructor slots and the app module supplies
        // appPreferences.
        AuthPresenter(current() as AuthFragment, activity, activity, failing, (activity.application as DeepRiverApplication).getAppModule().appPreferences)
            .onGoogleLogin("g-1", "driver@example.com")
        idle()
        // With no message to show, the toast falls back to the exception's toString, which for a
        // bare IOException is just its class name.
        assertEquals(IOException().toString(), ShadowToast.getTextOfLatestToast())
    }
}

