/*
 * Wraps the Play Billing client behind the InAppProducts interface, turning its callbacks into
 * RxJava streams. start opens the connection and pushes its state into connectionStateSubject,
 * which productsDetails and getPurchases wait on. Product details are cached in details and
 * skuDetails, and launchPurchaseFlow later reads those caches, so details must be loaded before a
 * purchase flow starts. Purchases, whether queried or delivered to the update listener, become
 * PurchaseData and go through processPurchases, which fills one PurchaseResult and tells
 * accessManager what is owned. Subscription purchases go to a Subscription object that decides
 * whether they are still active; inactive or expired ones are consumed and cleared.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.theorytest.app.AccessManager
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

private const val TAG = "Development"

@Suppress("PrivatePropertyName")
class InAppProductsImpl(
    val context: Context,
    val config: Config,
    val accessManager: AccessManager,
    val analytics: Analytics,
    val remoteConfig: RemoteConfig) : InAppProducts {

    /**
     * Configured one-time products in the fixed order topics, silver, gold, platinum, caseStudies.
     * Entries missing from config are dropped, so the list may hold fewer than five items.
     */
    private val purchaseItems : List<SkuInfo>

    /**
     * Receives the results of launched purchase flows. It runs only after construction, when
     * billingClient already exists. Every outcome becomes a Notification on purchaseResultSubject
     * rather than an Rx error, so the subject itself never terminates.
     */
    private val purchasesUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->

        Log.v(TAG, "response code ${billingResult.responseCode} $this")

        // Any non-OK code, user cancellation included, is reported as an error notification
        // carrying that code. An OK result with a null list emits nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                // Pending and other non-purchased states are dropped here and are never
                // acknowledged.
                val purchased = purchases.filter {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }

                val list = purchased.map { purchase ->

                    Log.v(TAG, "purchase ${purchase}")

                    // Only new purchases are acknowledged and logged to analytics. Already
                    // acknowledged ones are still turned into PurchaseData below.
                    if (!purchase.isAcknowledged) {
                        val orderId = purchase.orderId
                        analytics.logEvent(PurchaseEvent(orderId, ""))

                        Log.v(TAG, "acknowledgePurchase $purchase")

                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                        // The acknowledgement result is only logged, and a failure does not stop
                        // the purchase from being processed.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), {
                            Log.v(TAG, "acknowledgePurchase result ${it.responseCode}")
                        })
                    }

                    // The product id comes from the first SKU of the purchase, the same mapping
                    // that getPurchases uses.
                    PurchaseData(purchase.skus.first() ?: "", purchase.orderId,
                         purchase.purchaseTime, purchase.purchaseState, purchase.purchaseToken)
                }
                // The batch goes through processPurchases so access rights are updated, and both
                // success and failure are wrapped as notifications.
                Observable.just(list)
                    .flatMap { processPurchases(it) }
                    .subscribe(
                        { purchaseResultSubject.onNext(Notification.createOnNext(it)) },
                        { purchaseResultSubject.onNext(Notification.createOnError(it)) }
                    )
            }
        } else {
            purchaseResultSubject.onNext(Notification.createOnError(InAppProducts.InAppBillingServiceException(billingResult.responseCode)))
        }
    }

    /**
     * This is null when config has no topicsSubscription, and every subscription path then falls
     * back to a neutral result.
     */
    private val subscription : Subscription?

    private var billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdateListener)
        .enablePendingPurchases()
        .build()

    /**
     * Holds the latest connection state: true only after a successful setup, false after a
     * disconnect. As a BehaviorSubject it replays the last value, so a late subscriber queries at
     * once if the client is already connected.
     */
    private val connectionStateSubject = BehaviorSubject.create<Boolean>()

    /**
     * As a PublishSubject, it loses any notification sent while nobody is subscribed.
     */
    internal val purchaseResultSubject : PublishSubject<Notification<PurchaseResult>> = PublishSubject.create()

    /**
     * Caches filled by getProductsDetails: details is keyed by productId and supplies titles for
     * PurchasedItem, while skuDetails is keyed by sku and feeds launchPurchaseFlow. Both are
     * cleared on every connected emission in productsDetails.
     */
    private val details = mutableMapOf<String, ProductInfo>()
    private val skuDetails = mutableMapOf<String, SkuDetails>()

    init {
        val purchasesInfo = config.purchasesInfo
        purchaseItems = listOfNotNull(
            purchasesInfo.topics,
            purchasesInfo.silver,
            purchasesInfo.gold,
            purchasesInfo.platinum,
            purchasesInfo.caseStudies,
        )
        val subscriptionSku = config.purchasesInfo.topicsSubscription
        // A Subscription helper exists only when a subscription SKU is configured.
        subscription = if (subscriptionSku == null) null else Subscription(context, subscriptionSku)
    }

    override fun purchaseResults(): Observable<Notification<PurchaseResult>> {
        // Each successful notification also logs a custom event named from appType, an underscore
        // and the first purchased product id. Error notifications pass through untouched.
        return purchaseResultSubject.doOnNext {
            if (it.isOnNext) {
                val event = "${config.appType}_" + it.value!!.purchased.first().productId
                analytics.logEvent(CustomEvent(event))
            }
        }
    }

    override fun productsDetails(): Observable<ProductsDetails> {
        // The query re-runs on every true connection emission, so a reconnect refreshes both
        // caches. The stream never completes on its own.
        return connectionStateSubject
            .filter {
                it
            }
            .flatMap {
                details.clear()
                skuDetails.clear()
                // Ids queried as one-time products are the topics SKU, the subscription SKU name
                // and each configured item's sku_v2.
                val inAppList = mutableListOf<String>().apply {
                    config.purchasesInfo.topics?.let {
                        add(it.sku_v2)
                    }
                    config.purchasesInfo.topicsSubscription?.let {
                        add(it.name)
                    }
                    addAll(purchaseItems.map { it.sku_v2 })
                }
                // subSku values may be null, and getProductsDetails drops null and empty ids.
                val subsList = mutableListOf<String?>().apply {
                    addAll(purchaseItems.map { it.subSku })
                }
                // Emits up to two ProductsDetails, one per SKU type, in whatever order the two
                // queries answer.
                Observable.merge(
                    getProductsDetails(inAppList, BillingClient.SkuType.INAPP),
                    getProductsDetails(subsList, BillingClient.SkuType.SUBS)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getProductsDetails(skuList: List<String?>, skuType: String): Observable<ProductsDetails> {
        return Observable.create<ProductsDetails> { emitter ->

            val skuFiltered = skuList.filter {
                !it.isNullOrEmpty()
            }

            // With nothing to query, this completes without emitting, so merge receives no item
            // for that type.
            if (skuFiltered.isNotEmpty()) {

                Log.v(TAG, "querySkuDetails $skuFiltered")

                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuFiltered).setType(skuType)
                // The emitter completes right after its single emission.
                billingClient.querySkuDetailsAsync(params.build()) { billingResult, list ->
                    val responseCode = billingResult.responseCode
                    val debugMessage = billingResult.debugMessage

                    Log.v(TAG, "querySkuDetails responseCode $responseCode")

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        val detailsList = list?.map {
                            // Subscriptions carry their billing period in the type, and everything
                            // else is InApp.
                            val type = if (it.type == BillingClient.SkuType.SUBS) {
                                Subs(it.subscriptionPeriod)
                            } else {
                                InApp
                            }
                            ProductInfo(it.sku, it.price, it.title, type)
                        } ?: emptyList()

                        Log.v(TAG, "details $list")

                        // The caches are merged rather than replaced, so INAPP and SUBS results
                        // accumulate.
                        detailsList.forEach {
                            details[it.productId] = it
                        }
                        list?.forEach {
                            skuDetails[it.sku] = it
                        }
                        emitter.onNext(ProductsDetails(detailsList))
                        emitter.onComplete()
                    } else {
                        // tryOnError does not route the error to the global handler if the
                        // subscriber has already disposed.
                        emitter.tryOnError(Throwable(debugMessage))
                    }
                }
            } else {
                emitter.onComplete()
            }

        }.subscribeOn(Schedulers.io())
    }

    override fun buyFullVersion(activity: Activity): Observable<Unit> {
        // When the cache is empty, details are loaded first, because launchPurchaseFlow needs a
        // cached SkuDetails for the sku.
        val update = if (skuDetails.isEmpty()) {
            productsDetails().map { Unit }
        } else {
            Observable.just(Unit)
        }

        // Current ownership is checked before buying. If the full version is already owned, the
        // stream fails with AlreadyOwnedException instead of opening the flow.
        return update
            .flatMap { getPurchases() }
            .flatMap {
                processPurchases(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { purchaseResult ->
                if (purchaseResult.isFullVersionPurchased) {
                    Observable.error(InAppProducts.AlreadyOwnedException(purchaseResult.purchased))
                } else {
                    // An empty sku has no cached SkuDetails, so launchPurchaseFlow then fails.
                    launchPurchaseFlow(activity, config.purchasesInfo.topics?.sku_v2 ?: "")
                }
            }
    }

    override fun buyItem(activity: Activity, item: SkuInfo): Observable<Unit> {
        // Uses the same cache warm-up as buyFullVersion.
        val update = if (skuDetails.isEmpty()) {
            productsDetails().map { Unit }
        } else {
            Observable.just(Unit)
        }

        return update
            .flatMap { getPurchases() }
            .flatMap {
                processPurchases(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { purchaseResult ->
                val purchased = purchaseResult.purchased.firstOrNull {
                    it.productId == item.sku_v2 || it.productId == item.subSku
                }
                if (purchased != null) {
                    Observable.error(InAppProducts.AlreadyOwnedException(purchaseResult.purchased))
                } else {
                    // With the remote flag set, subSku is required and a null one throws.
                    // Otherwise sku_v2 is used, falling back to subSku when sku_v2 is empty. For
                    // example, sku_v2 "" and subSku "s1" give "s1".
                    val sku = if (remoteConfig.subscriptionInsteadPurchase()) {
                            item.subSku!!
                        } else {
                            item.sku_v2.ifEmpty { item.subSku ?: "" }
                        }
                    launchPurchaseFlow(activity, sku)
                }
            }
    }

    override fun buySubscription(activity: Activity): Observable<Unit> {
        // Without a configured subscription SKU, no flow is started. Unlike the other buy methods,
        // details are not loaded first, so the subscription's SkuDetails must already be cached.
        return config.purchasesInfo.topicsSubscription?.let { subscriptionSku ->
            getPurchases()
                .flatMap {
                    processPurchases(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { purchaseResult ->
                    if (purchaseResult.isFullVersionPurchased || purchaseResult.isSubscriptionPurchased) {
                        // Owning the full version also blocks buying the subscription.
                        Observable.error(InAppProducts.AlreadyOwnedException(purchaseResult.purchased))
                    } else {
                        launchPurchaseFlow(activity, subscriptionSku.name)
                    }
                }
        } ?: Observable.just(null)
    }

    /**
     * Queries current purchases and reapplies them to accessManager. It emits once per
     * connection-state value rather than completing after one result.
     */
    override fun restore(): Observable<PurchaseResult> {
        return getPurchases()
            .flatMap {
                processPurchases(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getPurchases() : Observable<List<PurchaseData>> {
        // Every connection-state value, false included, is mapped to a fresh query of both INAPP
        // and SUBS purchases.
        return connectionStateSubject
            .map {

                Log.v(TAG, "getPurchases start")

                val purchases = mutableListOf<Purchase>()
                val resultInApp = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                // A null purchase list is skipped, so a failed query contributes nothing.
                resultInApp.purchasesList?.let {
                    purchases.addAll(it)
                }
                val resultSubs = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                resultSubs.purchasesList?.let {
                    purchases.addAll(it)
                }
                val list = purchases.map { PurchaseData(it.skus.first() ?: "", it.orderId,
                    it.purchaseTime, it.purchaseState, it.purchaseToken) }

                Log.v(TAG, "getPurchases $list")

                list
            }
            .subscribeOn(Schedulers.io())
    }

    private fun launchPurchaseFlow(activity: Activity, sku: String) : Observable<Unit> {
        // Deferred so the SkuDetails lookup happens at subscription time, after the caches are
        // filled. A missing sku makes !! throw, and defer delivers that as onError.
        return Observable.defer {
            val flowParams = BillingFlowParams.newBuilder()
            val flowA = flowParams.setSkuDetails(skuDetails[sku]!!).build()
            val result = billingClient.launchBillingFlow(activity, flowA)
            // OK only means the flow was shown. The outcome arrives later through
            // purchasesUpdateListener and purchaseResultSubject.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Observable.just(Unit)
            } else {
                Observable.error(InAppProducts.InAppBillingServiceException(result.responseCode))
            }
        }
    }

    internal fun processPurchases(purchases: List<PurchaseData>) : Observable<PurchaseResult> {

        Log.v(TAG, "processPurchases $purchases")

        // One PurchaseResult is shared and mutated by every processPurchaseData call. toList waits
        // for all of them, asynchronous consumes included, and then emits that single object. An
        // empty list yields a default PurchaseResult.
        val result = PurchaseResult()
        return Observable.fromIterable(purchases)
            .flatMap { purchase ->
                processPurchaseData(result, purchase)
            }
            .toList()
            .map { result }
            .toObservable()
    }

    private fun processPurchaseData(purchaseResult: PurchaseResult, data: PurchaseData) : Observable<PurchaseResult> {
        val productId = data.productId.orEmpty()
        // Subscription purchases are handled regardless of purchase state. Other products count
        // only when PURCHASED, so pending ones are ignored.
        if (isSubscription(productId)) {
            return processSubscriptionData(purchaseResult, data)
        } else if (data.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val productInfo = details[productId]
            purchaseResult.purchased.add(PurchasedItem(productId, productInfo?.title, data.orderId))
            accessManager.itemWasPurchased(productId)
            // Either variant of topics marks the full version and unlocks all topics.
            if (isFullVersion(productId)) {
                purchaseResult.isFullVersionPurchased = true
                accessManager.fullTopicsWerePurchased()
            }
        }
        return Observable.just(purchaseResult)
    }

    private fun processSubscriptionData(purchaseResult: PurchaseResult, data: PurchaseData) : Observable<PurchaseResult> {
        return subscription?.let {
            // Each subscription purchase overwrites isSubscriptionPurchased and the access flag,
            // so with several purchases the last one processed decides.
            val isSubscriptionActive = subscription.processPurchaseData(data)
            purchaseResult.isSubscriptionPurchased = isSubscriptionActive
            purchaseResult.subscriptionDays = config.purchasesInfo.topicsSubscription?.days
            accessManager.setSubscriptionValid(isSubscriptionActive)
            val productId = data.productId.orEmpty()
            // An active subscription is listed as purchased. An inactive one has its stored state
            // cleared and is consumed, and the result is emitted whatever response code the
            // consume returns.
            if (isSubscriptionActive) {
                val productInfo = details[productId]
                purchaseResult.purchased.add(PurchasedItem(productId, productInfo?.title, data.orderId))
                Observable.just(purchaseResult)
            } else {
                subscription.clear()
                consumePurchase(data.purchaseToken!!).toObservable()
                    .map { purchaseResult }
            }
        } ?: Observable.just(purchaseResult)
    }

    internal fun consumePurchase(token: String) : Single<Int> {
        // Emits the raw response code as a success. A failed consume does not become an error, so
        // callers must inspect the code.
        return Single.create { emitter ->
            val purchaseParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            Log.v(TAG, "consumePurchase")
            billingClient.consumeAsync(purchaseParams) { result, _ ->
                Log.v(TAG, "consumePurchase res ${result.responseCode}")
                emitter.onSuccess(result.responseCode)
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun isSubscription(productId: String) : Boolean {
        // Matches the subscription SKU by its name field, the same id that is added to the INAPP
        // query list.
        return config.purchasesInfo.topicsSubscription?.name == productId
    }

    private fun isFullVersion(productId: String) : Boolean {
        return config.purchasesInfo.topics?.sku_v2 == productId || config.purchasesInfo.topics?.subSku == productId
    }

    override fun checkSubscription(): Observable<InAppProducts.SubscriptionCheck> {
        return subscription?.let {
            Observable.defer {
                // The stored state is re-evaluated on each subscription. NonExist and a missing
                // Subscription both report OK.
                val result = subscription.checkState()
                when (result) {
                    Valid -> {
                        accessManager.setSubscriptionValid(true)
                        Observable.just(InAppProducts.SubscriptionCheck.OK)
                    }
                    Expired -> {
                        val purchaseData = subscription.getPurchaseData()
                        // For an expired subscription, access is revoked before consuming. The
                        // stream then fails with the configured days, or 0 when none are
                        // configured.
                        clearSubscription()
                        consumePurchase(purchaseData.purchaseToken!!).toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                Observable.error(InAppProducts.SubscriptionExpiredException(
                                    config.purchasesInfo.topicsSubscription?.days ?: 0
                                ))
                            }
                    }
                    DateManipulation -> {
                        // Date manipulation revokes access but keeps the stored subscription.
                        accessManager.setSubscriptionValid(false)
                        Observable.error(InAppProducts.DateManipulationException())
                    }
                    NonExist -> Observable.just(InAppProducts.SubscriptionCheck.OK)
                }
            }
        } ?: Observable.just(InAppProducts.SubscriptionCheck.OK)
    }

    override fun checkPurchases(): Observable<Boolean> {
        // Without subscriptions to buy, purchases are not queried and false is emitted.
        return if (config.purchasesInfo.hasSubscriptionsToBuy()) {
            getPurchases()
                .map {
                    val ids = it.filter {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }.mapNotNull {
                        it.productId
                    }
                    // Emits whatever updatePurchasedItems returns for the PURCHASED ids.
                    accessManager.updatePurchasedItems(ids)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            Observable.just(false)
        }
    }

    override fun consumeAllProducts(): Observable<List<Int>> {
        // Consumes nothing and emits one empty list.
        return Observable.just(emptyList())
    }

    /**
     * Clears the stored subscription data and revokes access. checkSubscription and
     * ClearAfterConsume both call it.
     */
    internal fun clearSubscription() {
        subscription?.clear()
        accessManager.setSubscriptionValid(false)
    }

    override fun start() {

        Log.v(TAG, "start inAppPurchase $this")

        // A ready client is not reconnected, so repeated start calls do not open a second
        // connection.
        if (billingClient.isReady) return

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup emits nothing, so streams waiting for true keep waiting until a
                // later successful start.
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    connectionStateSubject.onNext(true)
                }
            }

            // getPurchases still queries on this false value, while productsDetails filters it
            // out.
            override fun onBillingServiceDisconnected() {
                connectionStateSubject.onNext(false)
            }

        })
    }

    override fun destroy() {

        Log.v(TAG, "destroy inAppPurchase $this")

        // Ends the connection without emitting any connection-state change here.
        billingClient.endConnection()
    }
}
