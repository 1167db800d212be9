package com.midenia.refactoring.data.purchase

import android.app.Activity
import com.midenia.refactoring.data.config.SkuInfo
import io.reactivex.Single

interface PurchaseService {
    /**
     * Prices of the given products, keyed by product id; products not on sale are left out.
     */
    fun getPrices(skuIds: List<String>): Single<Map<String, String>>

    fun purchaseSubscription(activity: Activity, skuInfo: SkuInfo): Single<PurchaseResult>

    fun restore(): Single<PurchaseResult>

    fun checkPurchases(): Single<Boolean>
}
