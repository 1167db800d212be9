/*
 * Wraps the RevenueCat Purchases singleton in RxJava Singles for price lookup, subscription
 * purchase, restore and entitlement checks. Offerings are fetched once and cached in a field, and
 * getPrices and purchaseSubscription both read that cache before going to the network. Purchase,
 * restore and check all pass the returned CustomerInfo through processCustomerInfo, which hands
 * active entitlement product ids to AccessManager and builds the PurchaseResult. A successful
 * purchase also logs a custom event and a purchase event for each configured product.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import android.util.Log

import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.config.productsById
import com.midenia.theorytest.app.AccessManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.restorePurchasesWith

import io.reactivex.Single

class RevenuecatPurchaseService(
    val accessManager: AccessManager,
    val analytics: Analytics
) : PurchaseService {

    /**
     * Only assigned in getOfferings on success, so a failed fetch leaves it null and the next call
     * fetches again.
     */
    private var offerings: Offerings? = null

    private fun getOfferings(): Single<Offerings> =
        Single.create<Offerings> { emitter ->
            Purchases.sharedInstance.getOfferingsWith({
                Log.v("Development", "get offerings error $it")
                if (!emitter.isDisposed) {
                    // The disposed check keeps an error from reaching an emitter whose subscriber
                    // is gone, which RxJava would otherwise hand to its global error handler.
                    emitter.onError(Throwable("${it.code.code}: ${it.message}"))
                }
            }, {
                Log.v("Development", "get offerings: $it")
                // No disposed check is needed here because onSuccess on a disposed emitter is
                // ignored.
                emitter.onSuccess(it)
            })
        }.doOnSuccess {
            offerings = it
        }

    override fun getPrices(skuIds: List<String>): Single<Map<String, String>> {
        // The cache is read when the Single is built, so two calls made before the first fetch
        // finishes both hit the network.
        val stored = offerings?.let { Single.just(it) }
        return (stored ?: getOfferings())
            .map { offerings ->
                val packages = offerings.all.values.flatMap { it.availablePackages }
                // Skus with no matching package are dropped, so asking for ["a", "b"] when only
                // "a" is offered yields a one-entry map; the first match across all offerings
                // wins.
                skuIds.mapNotNull { sku ->
                    packages.find { it.product.sku == sku }?.let { sku to it.product.price }
                }.toMap()
            }
    }

    override fun purchaseSubscription(
        activity: Activity,
        skuInfo: SkuInfo
    ): Single<PurchaseResult> {
        val stored = offerings?.let { Single.just(it) }
        // Checked before any offerings fetch, so a product without a subscription sku fails
        // without a network call.
        val subscriptionSku = skuInfo.subSku ?: return Single.error(
            Throwable("Subscription sku is not set up")
        )
        return (stored ?: getOfferings()).flatMap {
            val packages = it.all.values.flatMap { offer -> offer.availablePackages }
            val packageToPurchase = packages.find { it.product.sku == subscriptionSku }
                ?: return@flatMap Single.error(Throwable("Not found product $subscriptionSku"))

            Single.create { emitter ->
                Log.v("Development", "purchasePackage")
                Purchases.sharedInstance.purchasePackage(
                    activity,
                    packageToPurchase,
                    object : PurchaseCallback {
                        override fun onError(error: PurchasesError, userCancelled: Boolean) {
                            Log.v("Development", "onError ${error.message}")
                            // One error event is logged per configured product, and user
                            // cancellation is reported the same way as any other error.
                            skuInfo.products.forEach {
                                analytics.logEvent(
                                    CustomEvent(
                                        name = "${it.id}_pay_b-subscribe_error",
                                        attributes = mapOf(
                                            "error" to error.message,
                                            "code" to error.code.code.toString()
                                        )
                                    )
                                )
                            }
                            if (!emitter.isDisposed) {
                                emitter.onError(Throwable("Purchase error: ${error.message}"))
                            }
                        }

                        override fun onCompleted(
                            storeTransaction: StoreTransaction,
                            customerInfo: CustomerInfo
                        ) {
                            Log.v("Development", "onCompleted ${customerInfo.entitlements.all}")

                            // Converts micros to currency units, e.g. 4_990_000 becomes 4.99.
                            val price = packageToPurchase.product.priceAmountMicros / 1_000_000.0
                            val currencyCode = packageToPurchase.product.priceCurrencyCode
                            // A missing order id is sent as an empty string in both events.
                            val orderId = storeTransaction.orderId ?: ""

                            // Both events are logged inside the loop, so a SkuInfo with several
                            // products produces several PurchaseEvents for one transaction.
                            skuInfo.products.forEach {
                                analytics.logEvent(
                                    CustomEvent(
                                        name = "${it.id}_pay_b-subscribe",
                                        attributes = mapOf(
                                            "orderId" to orderId,
                                            "currency" to currencyCode,
                                            "price" to price.toString(),
                                            "productId" to subscriptionSku,
                                            "productName" to packageToPurchase.product.title,
                                            "offering" to packageToPurchase.offering,
                                            "entitlement" to it.id,
                                            "entitlementTitle" to it.title
                                        )
                                    )
                                )

                                analytics.logEvent(
                                    PurchaseEvent(
                                        transactionId = orderId,
                                        currency = currencyCode,
                                        price = price,
                                        sku = subscriptionSku,
                                        itemName = packageToPurchase.product.title
                                    )
                                )
                            }
                            val result = processCustomerInfo(customerInfo)
                            // Only the PurchaseResult is emitted; AccessManager has already been
                            // updated inside processCustomerInfo.
                            emitter.onSuccess(result.first)
                        }
                    }
                )
            }
        }
    }

    override fun restore(): Single<PurchaseResult> = Single.create { emitter ->
        Purchases.sharedInstance.restorePurchasesWith({ error ->
            if (!emitter.isDisposed) {
                // Same disposed guard as the offerings fetch; the SDK error code is not included
                // here.
                emitter.onError(Throwable("Restore error: ${error.message}"))
            }
        }) { customerInfo ->
            val result = processCustomerInfo(customerInfo)
            emitter.onSuccess(result.first)
        }
    }

    override fun checkPurchases(): Single<Boolean> = Single.create { emitter ->
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            if (!emitter.isDisposed) {
                emitter.onError(Throwable("Check purchases error: ${error.message}"))
            }
        }) { customerInfo ->
            val result = processCustomerInfo(customerInfo)
            // Emits the flag returned by AccessManager rather than the purchased item list.
            emitter.onSuccess(result.second)
        }
    }

    private fun processCustomerInfo(customerInfo: CustomerInfo): Pair<PurchaseResult, Boolean> {
        Log.v("Development", "processCustomerInfo ${customerInfo.entitlements.all}")
        // Collects product identifiers of active entitlements, not the entitlement identifiers
        // themselves.
        val entitlementsActive = customerInfo.entitlements.active.values.map { it.productIdentifier }
        // Title comes from the configured product, falling back to the entitlement id
        val items = customerInfo.entitlements.active.values.map {
            PurchasedItem(
                it.productIdentifier,
                productsById[it.identifier]?.title ?: it.identifier,
                ""
            )
        }

        // This call happens on every purchase, restore and check, so AccessManager is refreshed
        // even when only one half of the pair is used.
        val isSubscriptionPurchased = accessManager.updatePurchasedSubscriptions(entitlementsActive)

        return PurchaseResult(
            purchased = items.toMutableList()
        ) to isSubscriptionPurchased
    }
}
