/*
 * Runs the upgrade screen's in-app purchase flow: it starts the product store on start, listens
 * for purchase results and price details, and turns buy, restore and consume outcomes into view
 * updates such as the wait screen and messages. Buy, restore and consume calls go into one
 * composite subscription, while the two long-lived streams each sit in their own serial slot.
 * onDestroy stops the store and releases all three subscriptions. A buy's own success callback is
 * empty, so the wait screen is cleared only by an error or by a result arriving on the
 * purchase-results stream.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.app.Activity

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

class UpgradeHptPresenter(
    private val view: UpgradeHptContract.View,
    navigator: Navigator,
    private val inAppProducts: InAppProducts,
    private val accessService: AccessService,
    private val config: Config
) : HeaderPresenter(navigator), UpgradeHptContract.Presenter {

    /**
     * Holds the one-shot buy, restore and consume subscriptions; onDestroy clears it rather than
     * disposing it.
     */
    private val disposable = CompositeDisposable()
    // Each start and resume replaces its own subscription, so a restart adds no second one.
    private val purchaseResults = SerialDisposable()
    private val productsDetails = SerialDisposable()

    override fun onStart() {
        super.onStart()

        inAppProducts.start()

        purchaseResults.set(inAppProducts
            .purchaseResults()
            .subscribe {
                // Each result carries either an error or a value, and the non-null assertions rely
                // on isOnError saying which one is set.
                if (it.isOnError) {
                    handleError(it.error!!)
                } else {
                    handlePurchaseResult(it.value!!)
                }
            })
    }

    override fun onResume() {
        super.onResume()

        // This is subscribed on resume rather than on start, so prices are requested again each
        // time the screen comes back.
        productsDetails.set(inAppProducts
            .productsDetails()
            .subscribe(
                { details -> view.showPurchasePrices(details.items) },
                ::handleError
            ))

        view.setPurchasedItems(accessService.purchasedItems())
    }

    override fun onDestroy() {
        super.onDestroy()

        inAppProducts.destroy()

        disposable.clear()
        purchaseResults.dispose()
        productsDetails.dispose()
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        // A throwable with no message still clears the wait screen but shows no error.
        t.message?.let { view.showError(it) }
    }

    override fun onPlatinumClick(activity: Activity) {
        // With no platinum item configured, the click does nothing and the wait screen is never
        // shown.
        config.purchasesInfo.platinum?.let { platinum ->
            view.setWaitScreen(true)
            disposable += inAppProducts
                .buyItem(activity, platinum)
                .subscribe(
                    {
                    },
                    {
                        view.setWaitScreen(false)
                        // An already-owned item is treated as restored, so the user sees the
                        // restoration message with the owned items instead of a purchase error.
                        if (it is InAppProducts.AlreadyOwnedException) {
                            view.showSuccessRestorationMessage(it.items)
                        } else {
                            view.showPurchaseError()
                        }
                    }
                )
        }
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)
        disposable += inAppProducts
            .restore()
            .subscribe(
                { purchaseResult ->
                    handleRestoreResult(purchaseResult)
                },
                {
                    // Every restore failure shows the same fixed message, and the error's details
                    // are dropped.
                    view.showFailedRestorationMessage()
                }
            )
    }

    /**
     * Called after the view has shown a success message; it refreshes the menu and then leaves the
     * screen.
     */
    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    override fun onConsumeClick() {
        disposable += inAppProducts
            .consumeAllProducts()
            // counts the products whose consume response code is 0
            .map { responseCodes -> responseCodes.filter { response -> response == 0 } }
            .map { it.size }
            .subscribe { view.showProductsWasConsumedMessage(it) }
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // Only the first purchased item is announced, and an empty list clears the wait screen
        // without any message.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // Restore tells an empty result apart from a success, unlike purchase handling, which
        // stays silent on empty.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        } else {
            view.showEmptyRestorationMessage()
        }
    }
}
