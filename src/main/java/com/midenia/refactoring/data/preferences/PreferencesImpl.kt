/*
 * Implements Preferences over Android SharedPreferences. Unnamed calls use the default shared
 * preferences, and named calls open a private file of that name on each call. Writes use apply, so
 * a read right after a write sees the new value in memory while the disk write finishes in the
 * background.
 */
package com.midenia.refactoring.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferencesImpl(context: Context) : Preferences {

    /**
     * Uses the application context when there is one, so the context passed in is not held.
     */
    private val appContext = context.applicationContext ?: context

    private val defaultPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(appContext)

    private fun named(name: String): SharedPreferences =
        appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun booleanValue(key: String, defaultValue: Boolean): Boolean =
        defaultPreferences.getBoolean(key, defaultValue)

    override fun booleanValue(name: String, key: String): Boolean =
        named(name).getBoolean(key, false)

    override fun intValue(key: String, defaultValue: Int): Int =
        defaultPreferences.getInt(key, defaultValue)

    /**
     * getString is nullable in its signature, so the elvis falls back to the default.
     */
    override fun stringValue(name: String, key: String, defaultValue: String): String =
        named(name).getString(key, defaultValue) ?: defaultValue

    /**
     * Copies the returned set so callers never hold the SharedPreferences' own instance; a missing
     * key gives an empty set.
     */
    override fun stringSetValue(key: String): Set<String> =
        defaultPreferences.getStringSet(key, null)?.toSet() ?: emptySet()

    override fun changeValue(key: String, value: Boolean) {
        defaultPreferences.edit().putBoolean(key, value).apply()
    }

    override fun changeValue(key: String, value: Int) {
        defaultPreferences.edit().putInt(key, value).apply()
    }

    override fun changeValue(name: String, key: String, value: Boolean) {
        named(name).edit().putBoolean(key, value).apply()
    }

    override fun changeValue(name: String, key: String, value: String) {
        named(name).edit().putString(key, value).apply()
    }

    override fun changeStringSet(key: String, value: Set<String>) {
        // Stores a copy, so later changes to the caller's set do not touch the saved one.
        defaultPreferences.edit().putStringSet(key, HashSet(value)).apply()
    }
}
