package com.midenia.refactoring.data.preferences

/**
 * Key-value storage. Calls without a name use the app's default file; calls with a name use the
 * preferences file of that name.
 */
interface Preferences {
    fun booleanValue(key: String, defaultValue: Boolean = false): Boolean

    fun booleanValue(name: String, key: String): Boolean

    fun intValue(key: String, defaultValue: Int = 0): Int

    fun stringValue(name: String, key: String, defaultValue: String): String

    fun stringSetValue(key: String): Set<String>

    fun changeValue(key: String, value: Boolean)

    fun changeValue(key: String, value: Int)

    fun changeValue(name: String, key: String, value: Boolean)

    fun changeValue(name: String, key: String, value: String)

    fun changeStringSet(key: String, value: Set<String>)
}
