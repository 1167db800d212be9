package com.midenia.refactoring.presentation.main.otherapps

import android.content.Intent
import android.view.View
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.main.current
import com.midenia.refactoring.presentation.main.startMain
import com.midenia.refactoring.presentation.main.tapDrawer
import com.midenia.theorytest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.midenia.refactoring.DeepRiverApplication::class)
class OtherAppsTest {

    @Test
    fun eachButtonOpensItsAppInThePlayStore() {
        val main = startMain()
        main.tapDrawer(R.string.Theory_test_apps)
        assertTrue(main.current() is OtherAppsFragment)
        mapOf(
            R.id.car_button to AppType.CarLite, R.id.motorcycle_button to AppType.MotoLite,
            R.id.lgv_button to AppType.LgvLite, R.id.pcv_button to AppType.PcvLite,
            R.id.adi_button to AppType.Adi, R.id.hpt_button to AppType.HptLite
        ).forEach { (button, app) ->
            main.findViewById<View>(button)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each loop turn reads only the
            // intent from its own click.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("market://details?id=${app.packageName}", intent.dataString)
        }
    }
}
