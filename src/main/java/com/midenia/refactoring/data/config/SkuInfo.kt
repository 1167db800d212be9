package com.midenia.refactoring.data.config

/**
 * A product on sale: sku_v2 is its in-app id, subSku its subscription id, legacySkus the ids older
 * versions sold it under, and products what it unlocks.
 */
open class SkuInfo(val sku_v2: String,
                   val subSku: String? = null,
                   val legacySkus: Set<String> = emptySet(),
                   val products: Set<Product> = emptySet())

/**
 * The subscription products bought through RevenueCat: skuId is the id prices are looked up by and
 * the one that is bought, so it is also the subSku.
 */
open class SubscriptionSkuInfo(val skuId: String, products: Set<Product>) : SkuInfo(skuId, skuId, emptySet(), products)

class LgvCpcPart1(skuId: String, products: Set<Product>) : SubscriptionSkuInfo(skuId, products)
class LgvCpcPart2(skuId: String, products: Set<Product>) : SubscriptionSkuInfo(skuId, products)
class LgvCpcEverything(skuId: String, products: Set<Product>) : SubscriptionSkuInfo(skuId, products)
class CarLiteEverything(skuId: String, products: Set<Product>) : SubscriptionSkuInfo(skuId, products)
class MotoLiteEverything(skuId: String, products: Set<Product>) : SubscriptionSkuInfo(skuId, products)

/**
 * A Play Billing subscription: name is its product id, days how long one purchase lasts.
 */
data class Subscription(val name: String, val days: Int)
