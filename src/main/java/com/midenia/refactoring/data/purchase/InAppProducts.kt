/*
 * Declares the billing operations as Observables: streams of purchase results and product details,
 * buying, restoring, subscription and purchase checks, and consuming. It also declares start and
 * destroy for the lifecycle, plus the exceptions billing failures are reported with.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import com.midenia.refactoring.data.config.SkuInfo
import io.reactivex.Notification
import io.reactivex.Observable

interface InAppProducts {
    fun purchaseResults(): Observable<Notification<PurchaseResult>>

    fun productsDetails(): Observable<ProductsDetails>

    fun buyFullVersion(activity: Activity): Observable<Unit>

    fun buyItem(activity: Activity, item: SkuInfo): Observable<Unit>

    fun buySubscription(activity: Activity): Observable<Unit>

    fun restore(): Observable<PurchaseResult>

    fun checkSubscription(): Observable<SubscriptionCheck>

    fun checkPurchases(): Observable<Boolean>

    fun consumeAllProducts(): Observable<List<Int>>

    fun start()

    fun destroy()

    /**
     * OK is the only value, so any emitted check result is OK.
     */
    enum class SubscriptionCheck { OK }

    /**
     * Carries the billing response code, which also goes into the exception message.
     */
    class InAppBillingServiceException(val responseCode: Int) :
        Exception("Billing response code $responseCode")

    class AlreadyOwnedException(val items: List<PurchasedItem>) : Exception("Already owned")

    class SubscriptionExpiredException(val days: Int) : Exception("Subscription expired")

    class DateManipulationException : Exception("Date manipulation")
}
