/*
 * Helpers that let MainActivity tests drive the app the way a user would, and swap parts of the
 * app's AppModule for test objects. Work runs on Robolectric's main looper, so the helpers that
 * start the activity or tap drawer rows idle it before they return.
 */
package com.midenia.refactoring.presentation.main

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: DeepRiverApplication get() = RuntimeEnvironment.getApplication() as DeepRiverApplication

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

/** Opens the drawer and taps the row that shows [text]. */
fun MainActivity.tapDrawer(text: Int) {
    showMenu()
    idle()
    val list = findViewById<RecyclerView>(R.id.drawerList)!!
    (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.text)?.text == getString(text) }
        .performClick()
    idle()
}

/** Puts a test's own [value] into the app's AppModule in place of [field]. */
fun putInAppModule(field: String, value: Any) {
    // Replaced by reflection, so field must be the exact name of a declared AppModule field; only
    // code that reads the field after this call sees the new value.
    AppModule::class.java.getDeclaredField(field).apply { isAccessible = true }.set(app.getAppModule(), value)
}
