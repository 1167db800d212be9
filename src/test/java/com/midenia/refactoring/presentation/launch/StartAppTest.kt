/*
 * Follows the launcher path once under Robolectric with native graphics: LaunchActivity is built
 * from a MAIN/LAUNCHER intent, the test waits for Start and taps it, and MainActivity is then
 * built from the intent that tap produced. The assertions are that Start opens MainActivity and
 * finishes the launch activity, and that the main screen opens on HighwayFragment. Printing the
 * texts and saving the screenshot are output only and assert nothing.
 */
package com.midenia.refactoring.presentation.launch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.theorytest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its launcher does: LaunchActivity, Start, then MainActivity. Prints the main
 * screen's texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun startOpensMainActivity() {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent).setup().get()
        val start = launch.findViewById<View>(R.id.start_button)!!
        // Ten-second wall-clock deadline; if Start never shows, the loop ends and the assertions
        // below report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!start.isShown && System.currentTimeMillis() < end) {
            // Sleeping lets background work run in real time, and idling the main looper then runs
            // whatever that work posted back.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        start.performClick()

        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(launch.isFinishing)

        // Building from the started intent keeps anything Start put on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HighwayFragment)

        val texts = mutableListOf<String>()
        // Depth-first walk that keeps only shown TextViews with non-blank text and descends into
        // every ViewGroup.
        fun collect(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(main.findViewById<View>(R.id.container)!!)
        val drawer = main.findViewById<ViewGroup>(R.id.drawerList)!!
        // Reads only rows currently attached to the drawer list and skips any row without
        // R.id.text.
        val rows = (0 until drawer.childCount).mapNotNull { (drawer.getChildAt(it).findViewById<TextView>(R.id.text))?.text?.toString() }
        println("Main screen: " + texts.joinToString(" | "))
        println("Drawer: " + rows.joinToString(" | "))

        val root = main.window.decorView
        // Sized from the laid-out decor view; createBitmap throws if either the width or the
        // height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // Creates target/ under the working directory if it is missing.
        file.parentFile.mkdirs()
        // use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
