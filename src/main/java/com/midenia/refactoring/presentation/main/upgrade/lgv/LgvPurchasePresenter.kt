/*
 * Presenter for a purchase screen offering up to three configured SKUs, plus restore of earlier
 * purchases. onStart fetches prices for whichever SKU ids the config holds, and passes them to the
 * view. Buy and restore clicks show a wait screen, call PurchaseService and hide the wait screen
 * on result or error. Every subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv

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

class LgvPurchasePresenter(private val view: LgvPurchaseContract.View,
                           navigator: Navigator,
                           private val purchaseService: PurchaseService,
                           private val analytics: Analytics,
                           private val config: Config) : HeaderPresenter(navigator), LgvPurchaseContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        val lgvCpcPart1SkuId = config.purchasesInfo.lgvCpcPart1?.skuId
        val lgvCpcPart2SkuId = config.purchasesInfo.lgvCpcPart2?.skuId
        val lgvCpcPartEverythingSkuId = config.purchasesInfo.lgvCpcPartEverything?.skuId

        // listOfNotNull drops SKUs missing from config, so only existing ids are priced. A null id
        // is still looked up in the result map, and the view gets whatever that lookup returns.
        disposable += purchaseService.getPrices(listOfNotNull(lgvCpcPart1SkuId, lgvCpcPart2SkuId, lgvCpcPartEverythingSkuId))
            .subscribe({ view.setPrices(it[lgvCpcPart1SkuId], it[lgvCpcPart2SkuId], it[lgvCpcPartEverythingSkuId]) },
                       { view.showError(it.message ?: it.toString()) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes any pending price, purchase or restore call, so no callback reaches the
        // view after destruction.
        disposable.clear()
    }

    override fun onBuyItemClick(activity: Activity, item: SkuInfo) {
        // The wait screen is turned on before subscribing, and both the result and error paths
        // turn it off again.
        view.setWaitScreen(true)
        disposable += purchaseService
            .purchaseSubscription(activity, item)
            .subscribe(
                { handlePurchaseResult(it) },
                {
                    view.setWaitScreen(false)
                    view.showError(it.message ?: it.toString())
                })
    }

    override fun onRestoreClick() {
        analytics.logEvent(CustomEvent("lgv_paywall_b-restore"))
        view.setWaitScreen(true)
        disposable += purchaseService
            .restore()
            .subscribe(
                { handleRestoreResult(it) },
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

        // Only the first purchased item is announced. An empty result just hides the wait screen
        // with no message.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) {
            // Unlike a purchase, a restore reports every restored item and shows a separate
            // message when nothing was found.
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        } else {
            view.showEmptyRestorationMessage()
        }
    }
}
