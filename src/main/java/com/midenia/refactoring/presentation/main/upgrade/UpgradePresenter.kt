/*
 * Drives the upgrade screen by passing results from the in-app products service and the access
 * service on to the view. onStart starts the products service and listens for purchase results,
 * onResume reloads prices and owned items, and onDestroy tears both down. Buy and restore clicks
 * put up a wait screen, which handlePurchaseResult, handleRestoreResult and handleError take down
 * again.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.Activity

import arrow.core.extensions.option.applicative.unit

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

class UpgradePresenter(private val view: UpgradeContract.View,
               navigator: Navigator,
               private val accessService: AccessService,
               private val inAppProducts: InAppProducts,
               private val config: Config) : HeaderPresenter(navigator), UpgradeContract.Presenter {

    /**
     * Holds the subscriptions made by buy, restore and consume clicks until destroy clears them.
     */
    private val disposable = CompositeDisposable()
    // Each start and resume replaces its own subscription, so a restart adds no second one.
    private val purchaseResults = SerialDisposable()
    private val productsDetails = SerialDisposable()

    override fun onStart() {
        super.onStart()

        inAppProducts.start()

        // purchase results arrive as notifications, errors included
        purchaseResults.set(inAppProducts.purchaseResults()
                .subscribe {
                    // Error notifications go to handleError, and any other notification is
                    // unwrapped as a purchase result.
                    if (it.isOnError)
                        handleError(it.error!!)
                    else
                        handlePurchaseResult(it.value!!)
                })
    }

    override fun onResume() {
        super.onResume()

        // Prices are fetched again on every resume, and a failure is reported through handleError.
        productsDetails.set(inAppProducts.productsDetails()
                .subscribe({ view.showPurchasePrices(it.items) }, { handleError(it) }))

        view.setPurchasedItems(accessService.purchasedItems())
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppProducts.destroy()
        disposable.clear()
        purchaseResults.dispose()
        productsDetails.dispose()
    }

    override fun onUnlockFreeContentClick() {
        navigator.showShareFragment()
    }

    override fun onPlatinumClick(activity: Activity) {
        when {
            // Trial apps buy the platinum SKU from config, which must be set because the !! throws
            // on null.
            config.appType.isTrial() -> onBuyItemClick(activity,
                    config.purchasesInfo.platinum!!)
            // Gold apps open the store listing for a package name made from their own package name
            // plus a suffix. Other app types get no action.
            config.appType.isGold() -> view.openPlatinumInStore(config.appType.packageName + ".hpt")
            else -> unit()
        }
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        view.setWaitScreen(true)
        // Success needs no handling here, because the outcome arrives through the purchase-results
        // subscription and handlePurchaseResult clears the wait screen.
        disposable += inAppProducts.buyItem(activity, item)
                .subscribe({}, {
                    view.setWaitScreen(false)
                    // An already-owned item is reported like a restore, using the items carried by
                    // the exception.
                    if (it is InAppProducts.AlreadyOwnedException)
                        view.showSuccessRestorationMessage(it.items)
                    else
                        view.showPurchaseError()
                })
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)
        disposable += inAppProducts.restore()
                .subscribe({ handleRestoreResult(it) }, { view.showFailedRestorationMessage() })
    }

    override fun onConsumeClick() {
        disposable += inAppProducts.consumeAllProducts()
                .map { it.filter { it == 0 }.size }
                .subscribe { view.showProductsWasConsumedMessage(it) }
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty())
            // Only the first purchased item is announced. An empty result just clears the wait
            // screen.
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // Unlike a purchase, a restore shows the whole list, and an empty list gets its own
        // message.
        if (purchaseResult.purchased.isNotEmpty())
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        else
            view.showEmptyRestorationMessage()
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        val message = t.message
        // An error without a message still clears the wait screen but shows nothing.
        if (message != null) view.showError(message)
    }
}
