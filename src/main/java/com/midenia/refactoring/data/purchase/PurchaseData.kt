/*
 * Fields of one store purchase, as Subscription stores and reads them back.
 */
package com.midenia.refactoring.data.purchase

data class PurchaseData(
    val productId: String?,
    val orderId: String?,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String?
)
