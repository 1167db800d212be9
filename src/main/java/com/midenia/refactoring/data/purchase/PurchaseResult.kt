/*
 * Outcome of a purchase or restore: the bought items plus mutable full-version and subscription
 * flags.
 */
package com.midenia.refactoring.data.purchase

class PurchaseResult(val purchased: MutableList<PurchasedItem> = mutableListOf()) {
    var isFullVersionPurchased: Boolean = false
    var isSubscriptionPurchased: Boolean = false
    var subscriptionDays: Int? = null
}
