package com.midenia.refactoring.presentation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.presentation.camrider.schools.SchoolsFragment
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.login.LoginFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.insurance.quote.QuoteFragment
import com.midenia.refactoring.presentation.insurance.register.RegisterFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.main.upgrade.puchase.PurchaseFragment
import com.midenia.refactoring.presentation.user.login.UserLoginFragment
import com.midenia.stubs.financials.FinancialsServer
import com.midenia.theorytest.R
import com.midenia.theorytest.camrider.School
import com.midenia.theorytest.camrider.ui.SchoolsInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.io.FileOutputStream

/**
 * Purchase, insurance and schools screens, reached through MainActivity's navigator calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("condition not met in time", condition())
    }

    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        FileOutputStream(File("target/screens/$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun latestDialogText(): String? {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun purchasePagesOpenAndRestoreFindsNothingUnpaid() {
        val activity = main()
        activity.showInAppPurchase()
        idle()
        assertTrue(activity.current() is InAppPurchaseFragment)
        shot(activity, "in_app_purchase")
        activity.findViewById<View>(R.id.restore_button)!!.performClick()
        waitFor { latestDialogText() != null }
        assertEquals(app.getString(R.string.Restoration_empty_purchases_message), latestDialogText())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        activity.addFragment(PurchaseFragment.newInstance(true))
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        assertTrue(pager.adapter!!.itemCount >= 3)
        shot(activity, "purchase_pager")

        activity.showUpgradeHptFragment()
        idle()
        assertTrue(activity.current() is UpgradeHptFragment)
        shot(activity, "upgrade_hpt")

        activity.showShareFragment()
        idle()
        assertTrue(activity.current() is ShareFragment)
        shot(activity, "share")
    }

    @Test
    fun userLoginShowsTheFormAndRefusesWithoutServer() {
        val activity = main()
        activity.showUserLoginFragment()
        idle()
        assertTrue(activity.current() is UserLoginFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_container)!!.visibility)
        activity.findViewById<EditText>(R.id.email)!!.setText("nobody@example.com")
        activity.findViewById<EditText>(R.id.password)!!.setText("secret123")
        activity.findViewById<View>(R.id.submit)!!.performClick()
        waitFor { activity.findViewById<View>(R.id.screen_wait)!!.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_container)!!.visibility)
        shot(activity, "user_login")
    }

    @Test
    fun insuranceRegisterLogsInAndOpensAQuote() {
        val server = FinancialsServer.start(0)
        System.setProperty("financials.api.url", server.baseUrl)
        try {
            val activity = main()
            activity.showAuthFragment()
            idle()
            assertTrue(activity.current() is AuthFragment)
            ShadowDialog.getLatestDialog()?.dismiss()
            shot(activity, "insurance_auth")
            activity.findViewById<View>(R.id.create_account)!!.performClick()
            idle()
            assertTrue(activity.current() is RegisterFragment)
            activity.findViewById<EditText>(R.id.email)!!.setText("driver@example.com")
            activity.findViewById<EditText>(R.id.password)!!.setText("password1")
            activity.findViewById<View>(R.id.submit)!!.performClick()
            waitFor { activity.current() is MyQuotesFragment }
            idle()
            assertTrue(activity.findViewById<TextView>(R.id.email_text)!!.text.contains("driver@example.com"))
            shot(activity, "my_quotes")

            activity.findViewById<View>(R.id.logout)!!.performClick()
            idle()
            assertTrue(activity.current() is AuthFragment)
            activity.showLoginFragment()
            idle()
            assertTrue(activity.current() is LoginFragment)
            activity.findViewById<EditText>(R.id.email)!!.setText("driver@example.com")
            activity.findViewById<EditText>(R.id.password)!!.setText("password1")
            activity.findViewById<View>(R.id.submit)!!.performClick()
            waitFor { activity.current() is MyQuotesFragment }
            idle()

            activity.findViewById<View>(R.id.new_quote)!!.performClick()
            idle()
            assertTrue(activity.current() is QuoteFragment)
            val container = activity.findViewById<android.view.ViewGroup>(R.id.web_view_container)!!
            val webView = container.getChildAt(0) as android.webkit.WebView
            val url = (shadowOf(webView) as ShadowWebView).lastLoadedUrl
            assertTrue(url, url.contains("financials.quotezone.co.uk/car/"))
            shot(activity, "quote")
        } finally {
            server.stop()
            System.clearProperty("financials.api.url")
        }
    }

    @Test
    fun schoolsMapListAndDetails() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = main()
        activity.replaceFragment(SchoolsFragment.newInstance())
        idle()
        val fragment = activity.current() as SchoolsFragment
        val list = activity.findViewById<ListView>(R.id.schools_list)!!
        assertEquals(4, list.adapter.count)

        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        idle()
        assertEquals(4, map!!.markers.size)

        val here = Location("test").apply { latitude = 52.1820; longitude = 0.2240 }
        map!!.moveToLocation(here)
        idle()
        val first = list.adapter.getItem(0) as School
        assertEquals("Gog Hills Riders", first.provider)
        val row = list.adapter.getView(1, null, list)
        val distance = row.findViewById<TextView>(R.id.school_distance)!!
        assertEquals(View.VISIBLE, distance.visibility)
        assertTrue(distance.text.toString(), distance.text.endsWith("miles"))

        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)!!
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(View.VISIBLE, list.visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1500)
        shot(activity, "schools_list")
        list.performItemClick(list, 0, 0)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SchoolsInfoActivity::class.java.name, started.component!!.className)

        val info = Robolectric.buildActivity(SchoolsInfoActivity::class.java, started).setup().get()
        assertEquals("Gog Hills Riders", info.findViewById<TextView>(R.id.school_provider)!!.text.toString())
        shot(info, "school_info")
    }
}
