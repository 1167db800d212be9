package com.midenia.refactoring.data.remote_config

import com.midenia.refactoring.data.config.AbTestConfig
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences

/**
 * Answers from the values cached in preferences. This build has no remote config service, so
 * [fetch] leaves the cache as it is and every experiment keeps its default (off).
 */
class RemoteConfigImpl(
    private val config: Config,
    private val preferences: Preferences
) : RemoteConfig {

    private val preferencesName = "remoteConfig"

    override fun fetch() {}

    override fun subscriptionInsteadPurchase(): Boolean {
        val abTest = config.subscriptionInsteadPurchaseAbTest
        return config.hasRemoteConfig && abTest is AbTestConfig &&
                preferences.stringValue(preferencesName, abTest.key, "false").toBoolean()
    }
}
