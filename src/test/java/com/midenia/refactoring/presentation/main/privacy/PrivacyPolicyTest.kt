/*
 * Checks the privacy-policy screen reached from Settings. Its WebView loads the policy page. The
 * WebView client keeps links to the same site inside the WebView and sends other sites out through
 * an ACTION_VIEW intent. After the activity is recreated, the same WebView is attached again and
 * Back returns to Settings.
 */
package com.midenia.refactoring.presentation.main.privacy

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.midenia.refactoring.presentation.main.current
import com.midenia.refactoring.presentation.main.idle
import com.midenia.refactoring.presentation.main.settings.SettingsFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.tapDrawer
import com.midenia.theorytest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.midenia.refactoring.DeepRiverApplication::class)
class PrivacyPolicyTest {

    @Test
    fun privacyPolicyOpensItsPageAndSendsOtherSitesOut() {
        // The controller is kept so that recreate() can rebuild the activity later in the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller.get()
        main.tapDrawer(R.string.Settings)
        main.findViewById<View>(R.id.privacyPolicyButton)!!.performClick()
        idle()
        assertTrue(main.current() is PrivacyPolicyFragment)
        val webView = main.findViewById<ViewGroup>(R.id.webViewContainer)!!.getChildAt(0) as WebView
        assertEquals("https://appmaker.example/privacy-policy-ios-android/", shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // false means the WebView loads the link itself; true means the client handled it, here by
        // starting the outside intent read next.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://appmaker.example/terms/"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"))
        val out = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals("https://elsewhere.example/", out.dataString)

        // Recreating simulates a configuration change such as a rotation; the fragment and its
        // page must survive it.
        val turned = controller.recreate().get()
        idle()
        assertTrue(turned.current() is PrivacyPolicyFragment)
        // View does not override equals, so this compares identity: the recreated activity must
        // reattach the same WebView instead of building and reloading a new one.
        assertEquals(webView, turned.findViewById<ViewGroup>(R.id.webViewContainer)!!.getChildAt(0))
        turned.findViewById<View>(R.id.back_button)!!.performClick()
        idle()
        assertTrue(turned.current() is SettingsFragment)
    }
}
