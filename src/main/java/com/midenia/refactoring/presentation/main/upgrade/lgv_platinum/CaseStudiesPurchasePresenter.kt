/*
 * Drives the case-studies subscription purchase for the paywall view. onBuyItemClick shows the
 * wait screen, logs analytics and subscribes to purchaseService.purchaseSubscription. A result
 * with purchases leads to showSuccessfulPurchaseMessage for its first item. An
 * AlreadyOwnedException leads to the restoration message, and any other error to the purchase
 * error. The view later calls onSuccessMessageWasShowed, which refreshes the menu and navigates
 * back. Pending subscriptions are held in one CompositeDisposable and cleared in onDestroy.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv_platinum

import android.app.Activity
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.data.purchase.PurchaseService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class CaseStudiesPurchasePresenter(
    private val view: CaseStudiesPurchaseContract.View,
    navigator: Navigator,
    private val purchaseService: PurchaseService,
    private val analytics: Analytics,
    private val config: Config
) : HeaderPresenter(navigator), CaseStudiesPurchaseContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the pending purchase subscription, so its callbacks do not reach the
        // view after destruction.
        disposable.clear()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // When nothing was purchased, only the wait screen is hidden: no message is shown and no
        // navigation follows.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
        }
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        t.message?.let(view::showError)
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        view.setWaitScreen(true)
        analytics.logEvent(CustomEvent("cpc_paywall_b-pay"))
        analytics.logEvent(ScreenViewEvent("cpc_pay"))
        // The subscription is added to disposable so onDestroy can cancel it.
        disposable += purchaseService.purchaseSubscription(activity, item)
            .subscribe(
                {
                    // This event is logged on every success callback, even one with an empty
                    // purchased list.
                    analytics.logEvent(CustomEvent("cpc_pay_b-subscribe"))
                    handlePurchaseResult(it)
                },
                {
                    view.setWaitScreen(false)
                    // Already-owned products are treated as a restoration and listed to the user.
                    // That dialog's OK then triggers onSuccessMessageWasShowed, the same as after
                    // a new purchase.
                    if (it is InAppProducts.AlreadyOwnedException) {
                        view.showSuccessRestorationMessage(it.items)
                    } else {
                        view.showPurchaseError()
                    }
                }
            )
    }

    override fun onSuccessMessageWasShowed() {
        // The menu is refreshed before leaving the paywall.
        navigator.updateMenu()
        navigator.back()
    }

    override fun onConsumeClick() {
        // do nothing
    }
}
