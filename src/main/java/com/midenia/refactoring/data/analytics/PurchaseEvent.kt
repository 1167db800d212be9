/*
 * Holds one purchase's transaction and item details; AnalyticsImpl sends these fields as Firebase
 * purchase parameters, and attributes stays empty.
 */
package com.midenia.refactoring.data.analytics

data class PurchaseEvent(
    val transactionId: String,
    val currency: String = "",
    val price: Double? = null,
    val sku: String = "",
    val itemName: String = ""
) : Event {
    override val name = "purchase"
    override val attributes = emptyMap<String, String>()
}
