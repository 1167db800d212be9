/*
 * Enum of purchasable content products, each pairing an id with a display title.
 */
package com.midenia.refactoring.data.config

enum class Product(val id: String = "not_used", val title: String) {
    Topics("mcq", "Topics"),
    HptVideosGold("hpt", "HPT Videos"),
    /**
     * Has the same id and title as HptVideosGold, so neither value alone tells these two entries
     * apart.
     */
    HptVideoPlatinum("hpt", "HPT Videos"),
    PracticalVideos("", "Practical Videos"),
    CaseStudies("cpc", "CPC Module 2 Case Studies")
}
