/*
 * Returns the stored device id, or creates a random UUID on the first call and saves it under a
 * fixed key in a named preferences file.
 */
package com.midenia.refactoring.data.device

import com.midenia.refactoring.data.preferences.Preferences
import java.util.UUID

class DeviceServiceImpl(private val preferences: Preferences) : DeviceService {

    private val preferencesName = "deviceService"
    private val deviceIdKey = "deviceId"

    override fun deviceId(): String {
        val stored = preferences.stringValue(preferencesName, deviceIdKey, "")
        // The default comes back when no id is stored, so only a non-empty stored id is reused.
        if (stored.isNotEmpty()) {
            return stored
        }
        val id = UUID.randomUUID().toString()
        preferences.changeValue(preferencesName, deviceIdKey, id)
        return id
    }
}
