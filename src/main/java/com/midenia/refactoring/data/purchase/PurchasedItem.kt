/*
 * One bought product in a PurchaseResult; title and order id may be absent.
 */
package com.midenia.refactoring.data.purchase

data class PurchasedItem(val productId: String, val title: String?, val orderId: String?)
