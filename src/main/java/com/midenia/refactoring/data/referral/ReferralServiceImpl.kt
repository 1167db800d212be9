package com.midenia.refactoring.data.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import arrow.core.Either
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.preferences.Preferences

/**
 * Builds invite links to the app's store page with this device's id as the referrer. Counting a
 * friend's install needs a referral server, which this build does not have, so the number of
 * referrals in AccessService changes only through its own setter.
 */
class ReferralServiceImpl(
    private val context: Context,
    private val deviceService: DeviceService,
    private val preferences: Preferences,
    private val accessService: AccessService,
    private val analytics: Analytics
) : ReferralService {

    private val preferencesName = "referralService"
    private val referredByKey = "referredBy"
    private val referrerParameter = "referrer"

    override fun makeDynamicLink(): Either<Throwable, Uri> =
        try {
            Either.right(
                Uri.Builder()
                    .scheme("https")
                    .authority("play.google.com")
                    .path("store/apps/details")
                    .appendQueryParameter("id", context.packageName)
                    .appendQueryParameter(referrerParameter, deviceService.deviceId())
                    .build()
            )
        } catch (e: Exception) {
            Either.left(e)
        }

    override fun handleDynamicLink(intent: Intent, activity: Activity) {
        val referrer = intent.data?.getQueryParameter(referrerParameter) ?: return
        if (referrer == deviceService.deviceId() ||
            preferences.stringValue(preferencesName, referredByKey, "").isNotEmpty()
        ) {
            return
        }
        preferences.changeValue(preferencesName, referredByKey, referrer)
        analytics.logEvent(CustomEvent("referral_link_opened", mapOf("referrer" to referrer)))
    }
}
