/*
 * Drives the car paywall. On start it loads the price of the single configured product. On buy or
 * restore it logs an analytics event, shows the wait overlay, calls the purchase service, and
 * turns the result into view calls. Every subscription is added to one CompositeDisposable that is
 * cleared in onDestroy, so no callbacks reach the view after that. Once a success dialog is
 * acknowledged, the menu is refreshed and navigation goes back.
 */
package com.midenia.refactoring.presentation.main.upgrade.car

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

class CarPurchasePresenter(
    private val view: CarPurchaseContract.View,
    navigator: Navigator,
    private val purchaseService: PurchaseService,
    private val analytics: Analytics,
    private val config: Config,
) : HeaderPresenter(navigator), CarPurchaseContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        // With no configured product, an empty list is requested and the lookup below cannot find
        // a price.
        val productId = config.purchasesInfo.carLiteEverything?.skuId
        disposable += purchaseService
            .getPrices(listOfNotNull(productId))
            .subscribe(
                {
                    // Prices are looked up by skuId, and a missing entry reaches setPrice as null,
                    // which the view ignores.
                    view.setPrice(it[productId])
                },
                {
                    // Falls back to toString when the throwable has no message.
                    view.showError(it.message ?: it.toString())
                },
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every pending request but keeps the container usable for later additions.
        disposable.clear()
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        analytics.logEvent(CustomEvent("car_paywall_b-pay"))
        view.setWaitScreen(true)
        disposable += purchaseService
            .purchaseSubscription(activity, item)
            .subscribe(
                {
                    handlePurchaseResult(it)
                },
                {
                    // The error path must hide the overlay itself because handlePurchaseResult is
                    // never reached.
                    view.setWaitScreen(false)
                    view.showError(it.message ?: it.toString())
                }
            )
    }

    override fun onRestoreClick() {
        analytics.logEvent(CustomEvent("car_paywall_b-restore"))
        view.setWaitScreen(true)
        disposable += purchaseService
            .restore()
            .subscribe(
                {
                    handleRestoreResult(it)
                },
                {
                    view.setWaitScreen(false)
                    view.showError(it.message ?: it.toString())
                }
            )
    }

    override fun onSuccessMessageWasShowed() {
        // The menu is updated before going back, so it reflects the new purchase.
        navigator.updateMenu()
        navigator.back()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // An empty purchased list only hides the overlay and shows no message.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first()) // handle only one product as car-item
        }
    }

    /**
     * Unlike a purchase, a restore always answers with a dialog, and an empty result gets the
     * empty-restoration message.
     */
    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        } else {
            view.showEmptyRestorationMessage()
        }
    }
}
