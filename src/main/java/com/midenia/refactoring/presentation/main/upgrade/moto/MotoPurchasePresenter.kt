/*
 * Runs the moto paywall screen. On start it asks PurchaseService for the price of the single SKU
 * configured as motoLiteEverything and passes it to the view. Buy and restore clicks each log an
 * analytics event, show the wait screen and subscribe to the service, and every result or error
 * path hides the wait screen again. All subscriptions share one CompositeDisposable, which
 * onDestroy clears. Once the view reports that the success message was shown, the presenter
 * refreshes the menu and navigates back.
 */
package com.midenia.refactoring.presentation.main.upgrade.moto

import android.app.Activity
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.data.purchase.PurchaseService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class MotoPurchasePresenter(
        private val view: MotoPurchaseContract.View,
        navigator: Navigator,
        private val purchaseService: PurchaseService,
        private val analytics: Analytics,
        private val config: Config
): HeaderPresenter(navigator), MotoPurchaseContract.Presenter {

    /**
     * Holds every subscription made here. clear() disposes them but leaves the container usable,
     * so a later onStart can still add to it.
     */
    private val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()

        // This is null when motoLiteEverything is absent, and listOfNotNull then asks for prices
        // of an empty list.
        val sku = config.purchasesInfo.motoLiteEverything?.skuId

        disposable += purchaseService.getPrices(listOfNotNull(sku))
                .subscribe(
                        {
                            // The price for this SKU key is looked up in the returned prices and
                            // passed to the view as is.
                            view.setPrice(it[sku])
                        },
                        {
                            // A Throwable without a message falls back to its toString, so the
                            // view always gets a non-null string.
                            view.showError(it.message ?: it.toString())
                        }
                )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing pending requests here stops their callbacks from reaching the view after
        // destroy.
        disposable.clear()
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        analytics logEvent CustomEvent("moto_paywall_b-pay")

        // The wait screen goes up before the request starts, and both the success and error
        // callbacks take it down.
        view.setWaitScreen(true)

        disposable += purchaseService.purchaseSubscription(activity, item)
                .subscribe(
                        { result ->
                            handlePurchaseResult(result)
                        },
                        {
                            view.setWaitScreen(false)
                            view.showError(it.message ?: it.toString())
                        })
    }

    override fun onRestoreClick() {
        analytics logEvent CustomEvent("moto_paywall_b-restore")

        view.setWaitScreen(true)

        disposable += purchaseService.restore()
                .subscribe(
                        { result ->
                            handleRestoreResult(result)
                        },
                        {
                            view.setWaitScreen(false)
                            view.showError(it.message ?: it.toString())
                        })
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }


    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)

        // Only the first purchased item is announced. An empty list hides the wait screen and
        // shows nothing else.
        if (purchaseResult.purchased.isNotEmpty())
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)

        // A restore that finds nothing still gets feedback through the empty-restoration message,
        // unlike a purchase.
        if (purchaseResult.purchased.isNotEmpty())
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        else
            view.showEmptyRestorationMessage()
    }
}
