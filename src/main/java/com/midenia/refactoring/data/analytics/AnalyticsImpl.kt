/*
 * Sends analytics events to Firebase Analytics: purchases and screen views are turned into
 * Firebase's standard events and parameters, and other events are sent as custom events whose
 * string attributes become the parameters. Every send passes through safeCall, which drops it
 * while analytics is disabled. The enabled flag is read from preferences once, when the object is
 * built, and enabled() updates it. QuotePurchaseSelected events are also limited by a last-send
 * time that the shared object keeps.
 */
package com.midenia.refactoring.data.analytics

import android.os.Bundle
import com.midenia.refactoring.data.preferences.Preferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class AnalyticsImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preferences: Preferences
) : Analytics {
    private val enableAnalyticsKey = "data.analytics.enableAnalytics"
    /**
     * The flag is kept in memory so safeCall never reads preferences; it starts as true when
     * nothing has been stored under the key.
     */
    private var isEnabled =
        preferences.booleanValue(key = enableAnalyticsKey, defaultValue = true)

    override fun logEvent(event: Event) {
        when (event) {
            is SignInEvent -> safeCall { }
            is PurchaseEvent -> {
                safeCall {
                    val item = Bundle().apply {
                        putString(FirebaseAnalytics.Param.ITEM_ID, event.sku)
                        putString(FirebaseAnalytics.Param.ITEM_NAME, event.itemName)
                        // PRICE is only put when a price is known, because putDouble takes a
                        // non-null Double.
                        if (event.price != null) {
                            putDouble(FirebaseAnalytics.Param.PRICE, event.price)
                        }
                    }
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                        param(FirebaseAnalytics.Param.TRANSACTION_ID, event.transactionId)
                        param(FirebaseAnalytics.Param.CURRENCY, event.currency)
                        // VALUE is sent as a number, and left out when no price is known.
                        event.price?.let { param(FirebaseAnalytics.Param.VALUE, it) }
                        param(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
                        param(FirebaseAnalytics.Param.AFFILIATION, "Google Store")
                    }
                }
            }
            is QuotePurchaseSelected -> {
                // The send time is recorded even when analytics is off. Whole seconds are
                // compared, so an event 5999 ms after the last gives 5, which is not above 5, and
                // is dropped; at 6000 ms it is sent.
                if (QuotePurchaseSelected.isUnique()) {
                    QuotePurchaseSelected.wasSent()
                    logCustomEvent(event)
                }
            }
            is ScreenViewEvent -> {
                safeCall {
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                        param(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName)
                        param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
                    }
                }
            }
            else -> logCustomEvent(event)
        }
    }

    override fun enabled(enabled: Boolean) {
        isEnabled = enabled
        // Both are updated, so the change takes effect now and is still there the next time this
        // object is built.
        preferences.changeValue(enableAnalyticsKey, enabled)
    }

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    private fun logCustomEvent(event: Event) {
        val bundle = Bundle()
        event.attributes.onEach {
            bundle.putString(it.key, it.value)
        }
        safeCall {
            // Spaces are removed from the name, so "quote_purchaseselected " is logged as
            // "quote_purchaseselected".
            firebaseAnalytics.logEvent(event.name.replace(" ", ""), bundle)
        }
    }

    // Runs the logging block only while analytics is enabled
    private fun safeCall(f: () -> Unit) {
        if (isEnabled) {
            f()
        }
    }
}
