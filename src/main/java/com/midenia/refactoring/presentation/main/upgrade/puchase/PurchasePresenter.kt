/*
 * Drives the purchase screen. It starts the in-app product connection, passes prices, purchase,
 * restore and consume results to the view, and handles navigation. onStart subscribes to purchase
 * results, onResume refreshes prices and owned items, and onDestroy tears down the connection, the
 * subscriptions and the coroutine scope. Buy and restore show a wait screen that their result and
 * error paths hide. The shared handleError also hides it.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.Activity

import arrow.core.extensions.option.applicative.unit

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchasePresenter(
    private val view: PurchaseContract.View,
    navigator: Navigator,
    private val accessService: AccessService,
    private val inAppProducts: InAppProducts,
    private val referralService: ReferralService,
    private val config: Config
) : HeaderPresenter(navigator), PurchaseContract.Presenter {

    /**
     * Holds the one-off subscriptions from buy, restore and consume clicks until onDestroy clears
     * them.
     */
    private val disposable = CompositeDisposable()
    // Each start and resume replaces its own subscription, so a restart adds no second one.
    private val purchaseResults = SerialDisposable()
    private val productsDetails = SerialDisposable()
    /**
     * MainScope runs on the main dispatcher. Cancelling it in onDestroy stops a pending
     * dynamic-link job before it can reach the view.
     */
    private val scope = MainScope()

    override fun onStart() {
        super.onStart()

        // Paired with inAppProducts.destroy() in onDestroy.
        inAppProducts.start()

        // Purchase results arrive as notifications so errors don't end the stream
        purchaseResults.set(inAppProducts.purchaseResults()
            .subscribe {
                if (it.isOnError)
                    // RxJava fills error only on error notifications and value only on value
                    // notifications, so each !! matches the branch it is in.
                    handleError(it.error!!)
                else
                    handlePurchaseResult(it.value!!)
            })
    }

    override fun onResume() {
        super.onResume()

        productsDetails.set(inAppProducts.productsDetails()
            .subscribe({
                view.showPurchasePrices(it.items)
            }, {
                handleError(it)
            }))

        // Owned items are read from accessService on every resume, so the list reflects purchases
        // made while the screen was paused.
        view.setPurchasedItems(accessService.purchasedItems())
    }

    override fun onDestroy() {
        super.onDestroy()

        inAppProducts.destroy()
        // clear() rather than dispose() keeps the container usable for new subscriptions.
        disposable.clear()
        purchaseResults.dispose()
        productsDetails.dispose()
        scope.cancel()
    }

    override fun onUnlockFreeContentClick() {
        navigator.showShareFragment()
    }

    override fun onPlatinumClick(activity: Activity) {
        // Trial builds buy the platinum SKU in-app, but only if config supplies one. Gold builds
        // open a separate store listing whose package is the app's package plus ".hpt". Any other
        // app type does nothing.
        if (config.appType.isTrial())
            config.purchasesInfo.platinum
                ?.let { item ->
                    onBuyItemClick(activity, item)
                }
        else if (config.appType.isGold())
            view.openPlatinumInStore("${config.appType.packageName}.hpt")
        else
            unit()
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        view.setWaitScreen(true)

        // The success callback is empty because the outcome arrives on the purchase-results stream
        // subscribed in onStart, where handlePurchaseResult hides the wait screen.
        disposable += inAppProducts.buyItem(activity, item)
            .subscribe({

            }, {
                view.setWaitScreen(false)
                when (it) {
                    is InAppProducts.AlreadyOwnedException -> {
                        view.showSuccessRestorationMessage(it.items)
                    }
                    else -> {
                        view.showPurchaseError()
                    }
                }
            })
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)

        disposable += inAppProducts.restore()
            .subscribe({
                handleRestoreResult(it)
            }, {
                view.showFailedRestorationMessage()
            })
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    override fun onConsumeClick() {
        // Counts the products whose consume call returned 0
        disposable += inAppProducts.consumeAllProducts()
            .map { res ->
                res.filter { it == 0 }.size
            }
            .subscribe {
                // For example, consume results [0, 7, 0] give a count of 2.
                view.showProductsWasConsumedMessage(it)
            }
    }

    override fun onShareLink() {
        navigator.restartApp()
    }

    override fun onShareDynamicLinkClick() {
        view.setWaitScreen(true)
        // makeDynamicLink runs on the IO dispatcher, and the view is only touched after switching
        // back to Main.
        scope.launch(Dispatchers.IO) {
            val dynamicLink = referralService.makeDynamicLink()
            withContext(Dispatchers.Main) {
                view.setWaitScreen(false)
                // fold sends a failure to handleError and a successful link to the share sheet.
                dynamicLink.fold({ handleError(it) }, { view.shareUrl(it) })
            }
        }
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) {
            // Only the first purchased item is announced, even when the result holds several.
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty())
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        else
            view.showEmptyRestorationMessage()
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        // Errors without a message only hide the wait screen and show nothing.
        t.message?.let {
            view.showError(it)
        }
    }

}
