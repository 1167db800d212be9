// Stand-in for RevenueCat (com.revenuecat.purchases.models): a store product and a store transaction.
package com.revenuecat.purchases.models

data class StoreProduct(
    val sku: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val title: String
)

data class StoreTransaction(val orderId: String?)
