/*
 * Tests the practical test page and the practical videos list, both opened by calling the
 * presenter's onMenuItemClick directly. The videos are played with LibVLC, and playerTime reads
 * the fragment's private MediaPlayer through reflection to check playback position after advancing
 * the main looper clock. The assetpacks.dir system property is set before each test and cleared
 * after, so the videos are found and the setting does not outlive the test. A measured and
 * laid-out RecyclerView lets rows() collect every video row by title.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.practical_test_page.videos.PracticalVideosFragment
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
import org.videolan.libvlc.MediaPlayer
import java.io.File
import java.time.Duration

/**
 * The practical test page and the practical videos, reached from MainActivity's menu router; the
 * free video pack comes from the repo's assetpacks folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class PracticalTestScreensTest {

    @Before
    fun usePacksFolder() {
        // The path is resolved against the test's working directory.
        System.setProperty("assetpacks.dir", File("assetpacks").absolutePath)
    }

    @After
    fun clearPacksFolder() {
        System.clearProperty("assetpacks.dir")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(action: Action): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            idle()
            // Calling the presenter skips the drawer UI, and the idle calls before and after let
            // the activity settle and the fragment transaction run.
            it.presenter.onMenuItemClick(action)
            idle()
        }

    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.container)

    private fun MainActivity.playerTime(): Long {
        val player = (current() as PracticalVideoFragment).let { fragment ->
            PracticalVideoFragment::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(fragment)
        } as MediaPlayer
        // Returns -1 when the player is stopped, which falls outside every range the tests check.
        return if (player.isPlaying) player.time else -1
    }

    @Test
    fun pageShowsItsTextOpensTheLinkAndPlaysMovingOff() {
        val activity = open(Action.ShowPracticalTestPage)
        assertTrue(activity.current() is PracticalTestFragment)
        val link = activity.findViewById<TextView>(R.id.link_text)!!
        assertEquals(activity.getString(R.string.Practical_Test_text_9), link.text.toString())

        link.performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://www.partner-site.example", browser.dataString)

        activity.findViewById<View>(R.id.moving_off_video_image)!!.performClick()
        idle()
        // Advancing the main looper clock by 3000 ms should leave playback between 3000 and 3200
        // ms.
        advance(3000)
        assertTrue(activity.playerTime() in 3000L..3200L)
        val seekBar = activity.findViewById<View>(R.id.seek_bar)!!
        // A touch down at the far right edge of the seek bar seeks to the end, and playback ending
        // returns to the practical test page.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seekBar.width.toFloat(), 10f, 0))
        idle()
        assertTrue(activity.current() is PracticalTestFragment)
    }

    private fun MainActivity.rows(): Map<String, View> {
        val list = findViewById<RecyclerView>(R.id.videos_list)!!
        // The list is measured and laid out 40000 px tall so that every row has a view, not just
        // the rows that fit on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        // Only rows holding a lock icon count as video rows. They are keyed by clip title, and a
        // repeated title would keep the last row.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.lock_icon) != null }
            .associateBy { it.findViewById<TextView>(R.id.clip_title)!!.text.toString() }
    }

    @Test
    fun videoListShowsFreeAndLockedVideosAndAFreeOnePlaysToItsEnd() {
        val activity = open(Action.ShowPracticalVideos)
        assertTrue(activity.current() is PracticalVideosFragment)
        val rows = activity.rows()
        assertEquals(View.GONE, rows.getValue("Controls").findViewById<View>(R.id.lock_icon)!!.visibility)
        assertEquals(View.VISIBLE, rows.getValue("Cockpit drill").findViewById<View>(R.id.lock_icon)!!.visibility)

        rows.getValue("Cockpit drill").performClick()
        idle()
        // A locked video opens neither the list nor a player.
        assertFalse(activity.current() is PracticalVideosFragment || activity.current() is PracticalVideoFragment)
        activity.back()
        idle()

        // rows() runs again because the list's views are rebuilt after going back.
        activity.rows().getValue("Controls").performClick()
        idle()
        assertTrue(activity.current() is PracticalVideoFragment)
        advance(4000)
        assertTrue(activity.playerTime() in 4000L..4200L)
        advance(7000)
        // Advancing another 7000 ms brings back the list, so playback of this free clip ends
        // within that time.
        assertTrue(activity.current() is PracticalVideosFragment)
    }
}
