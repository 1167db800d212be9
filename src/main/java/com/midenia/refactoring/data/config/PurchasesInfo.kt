/*
 * Describes what an app can sell, as optional fixed SKU slots plus a free list of items. It also
 * answers whether anything at all, or any subscription, is on offer.
 */
package com.midenia.refactoring.data.config

data class PurchasesInfo(val topics: SkuInfo? = null,
                         val topicsSubscription: Subscription? = null,
                         val silver: SkuInfo? = null,
                         val gold: SkuInfo? = null,
                         val platinum: SkuInfo? = null,
                         val caseStudies: SkuInfo? = null,
                         val items: List<SkuInfo> = emptyList(),
                         val buildInProducts: Set<Product> = emptySet()) {
    /**
     * Each of these five takes the first item of its type from items, or null if there is none.
     * Later items of the same type are ignored, and the value is fixed at construction.
     */
    val lgvCpcPart1: LgvCpcPart1? = items.filterIsInstance<LgvCpcPart1>().firstOrNull()
    val lgvCpcPart2: LgvCpcPart2? = items.filterIsInstance<LgvCpcPart2>().firstOrNull()
    val lgvCpcPartEverything: LgvCpcEverything? = items.filterIsInstance<LgvCpcEverything>().firstOrNull()
    val carLiteEverything: CarLiteEverything? = items.filterIsInstance<CarLiteEverything>().firstOrNull()
    val motoLiteEverything: MotoLiteEverything? = items.filterIsInstance<MotoLiteEverything>().firstOrNull()

    /**
     * A default-built instance, with every slot null and items empty, returns false.
     */
    fun hasSomethingToBuy(): Boolean = topics != null || topicsSubscription != null
            || silver != null || gold != null || platinum != null || caseStudies != null || items.isNotEmpty()

    /**
     * topicsSubscription is left out of this check; only a non-null subSku on the listed SkuInfo
     * values or items counts.
     */
    fun hasSubscriptionsToBuy(): Boolean = listOfNotNull(topics, silver, gold, platinum, caseStudies).plus(items)
            .any { it.subSku != null }
}
