/*
 * Implements InAppProducts with no store behind it. The purchase, detail and buy streams complete
 * without emitting anything. Restore and the checks each emit one fixed answer: an empty
 * PurchaseResult, OK, false or an empty list.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import com.midenia.refactoring.data.config.SkuInfo
import io.reactivex.Notification
import io.reactivex.Observable

/**
 * Used when the app has nothing for sale: no products, no purchases.
 */
class FakeInAppProducts : InAppProducts {
    /**
     * An empty Observable completes at once, so subscribers receive no purchase results.
     */
    override fun purchaseResults(): Observable<Notification<PurchaseResult>> = Observable.empty()

    override fun productsDetails(): Observable<ProductsDetails> = Observable.empty()

    override fun buyFullVersion(activity: Activity): Observable<Unit> = Observable.empty()

    override fun buyItem(activity: Activity, item: SkuInfo): Observable<Unit> = Observable.empty()

    override fun buySubscription(activity: Activity): Observable<Unit> = Observable.empty()

    override fun restore(): Observable<PurchaseResult> = Observable.just(PurchaseResult())

    override fun checkSubscription(): Observable<InAppProducts.SubscriptionCheck> =
        Observable.just(InAppProducts.SubscriptionCheck.OK)

    override fun checkPurchases(): Observable<Boolean> = Observable.just(false)

    override fun consumeAllProducts(): Observable<List<Int>> = Observable.just(emptyList())

    /**
     * Both lifecycle calls do nothing, so they can be called in any order.
     */
    override fun start() {}

    override fun destroy() {}
}
