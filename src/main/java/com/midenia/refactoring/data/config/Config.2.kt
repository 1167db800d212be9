package com.midenia.refactoring.data.config

/**
 * associateBy keeps the last entry for a repeated key, so "hpt" maps to HptVideoPlatinum, not
 * HptVideosGold.
 */
val productsById = Product.values().associateBy { it.id }
