package com.midenia.refactoring.presentation.main.upgrade.puchase

/**
 * One page of the purchase pager: a tier card or the free-content card.
 */
sealed class ScrollableItem

/**
 * A tier card. The price is empty until the store answers; a purchased tier shows no price.
 */
sealed class PaymentItem(
    val name: String,
    val description: String,
    val features: String,
    purchased: Boolean
) : ScrollableItem() {

    private var purchasedState = purchased
    private var priceText = ""

    val isPurchased: Boolean
        get() = purchasedState

    val price: String
        get() = priceText

    fun setPurchased(purchased: Boolean) {
        purchasedState = purchased
    }

    fun setPrice(price: String) {
        priceText = price
    }
}

class PlatinumItem(name: String, description: String, features: String, isPurchased: Boolean) :
    PaymentItem(name, description, features, isPurchased)

class GoldItem(name: String, description: String, features: String, isPurchased: Boolean) :
    PaymentItem(name, description, features, isPurchased)

class SilverItem(name: String, description: String, features: String, isPurchased: Boolean) :
    PaymentItem(name, description, features, isPurchased)

class FreeContentItem(
    val shareDescription: String,
    val inviteDescription: String,
    val shareAvailable: Boolean,
    val referralInviteAvailable: Boolean
) : ScrollableItem()
