/*
 * Keeps one subscription's purchase in its own private SharedPreferences file and rates it by the
 * device clock. processPurchaseData writes the purchase, then asks checkState. checkState stores
 * the time of each check, so a clock set back past the last check yields DateManipulation instead
 * of Valid or Expired.
 */
package com.midenia.refactoring.data.purchase

import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * NonExist means no purchase time is stored.
 */
sealed class SubscriptionState

object Valid : SubscriptionState()

object Expired : SubscriptionState()

/**
 * The device clock is earlier than at the last check.
 */
object DateManipulation : SubscriptionState()

object NonExist : SubscriptionState()

/**
 * Keeps the purchase of a Play Billing subscription that lasts [sku] days from its purchase time.
 */
class Subscription(
    context: Context,
    private val sku: com.midenia.refactoring.data.config.Subscription
) {
    private val preferences =
        context.getSharedPreferences("subscription_${sku.name}", Context.MODE_PRIVATE)

    private val productIdKey = "productId"
    private val orderIdKey = "orderId"
    private val purchaseTimeKey = "purchaseTime"
    private val purchaseStateKey = "purchaseState"
    private val purchaseTokenKey = "purchaseToken"
    private val lastCheckTimeKey = "lastCheckTime"

    /**
     * Stores the purchase and returns whether the subscription is active.
     */
    fun processPurchaseData(data: PurchaseData): Boolean {
        preferences.edit()
            .putString(productIdKey, data.productId)
            .putString(orderIdKey, data.orderId)
            .putLong(purchaseTimeKey, data.purchaseTime)
            .putInt(purchaseStateKey, data.purchaseState)
            .putString(purchaseTokenKey, data.purchaseToken)
            .apply()
        // apply updates the in-memory values at once, so checkState already sees this purchase.
        return checkState() == Valid
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun checkState(): SubscriptionState {
        if (!preferences.contains(purchaseTimeKey)) {
            return NonExist
        }
        val now = System.currentTimeMillis()
        // Example: a last check at 1000 ms and now at 900 ms gives DateManipulation and leaves
        // 1000 stored; with no check yet, the default 0 lets any clock pass.
        if (now < preferences.getLong(lastCheckTimeKey, 0)) {
            return DateManipulation
        }
        preferences.edit().putLong(lastCheckTimeKey, now).apply()
        // Example: 30 days add 2,592,000,000 ms to the purchase time; exactly at the expiry
        // millisecond the state is still Valid.
        val expiryTime = preferences.getLong(purchaseTimeKey, 0) + TimeUnit.DAYS.toMillis(sku.days.toLong())
        return if (now > expiryTime) Expired else Valid
    }

    fun getPurchaseData(): PurchaseData = PurchaseData(
        preferences.getString(productIdKey, null),
        preferences.getString(orderIdKey, null),
        preferences.getLong(purchaseTimeKey, 0),
        preferences.getInt(purchaseStateKey, 0),
        preferences.getString(purchaseTokenKey, null)
    )
}
