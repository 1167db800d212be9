/*
 * Starts the app: it initializes image loading, applies the chosen language, configures in-app
 * purchases when a key is set, and builds the AppModule that screens reach through getAppModule.
 */
package com.midenia.refactoring

import android.content.res.Configuration

import androidx.multidex.MultiDexApplication

import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.utils.LocalizationUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.yariksoffice.lingver.Lingver

class DeepRiverApplication : MultiDexApplication() {

    private lateinit var app: AppModule

    fun getAppModule() = app

    override fun onCreate() {
        super.onCreate()

        // Fresco has to be initialized before any of its image views are inflated.
        Fresco.initialize(this)
        Lingver.init(this, LocalizationUtil.currentLanguage(this))
        LocalizationUtil.applyLanguage(baseContext)
        Purchases.debugLogsEnabled = false
        // RevenueCat is only configured when a public SDK key is provided
        if (ConfigImpl.revenuecatPublicSdkKey.isNotEmpty()) {
            Purchases.configure(
                PurchasesConfiguration
                    .Builder(this, ConfigImpl.revenuecatPublicSdkKey)
                    .build()
            )
        }
        // The module is created last, and because it is lateinit, calling getAppModule before
        // onCreate throws.
        app = AppModule(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The chosen language is re-applied on every configuration change, as well as at startup.
        LocalizationUtil.applyLanguage(baseContext)
    }
}
