package com.midenia.refactoring.data.purchase

data class ProductInfo(
    val productId: String,
    val price: String,
    val title: String,
    val type: ProductType
)

sealed class ProductType

object InApp : ProductType()

/**
 * A subscription; period is its ISO 8601 billing period, e.g. "P1M".
 */
data class Subs(val period: String) : ProductType()

data class ProductsDetails(val items: List<ProductInfo>)
