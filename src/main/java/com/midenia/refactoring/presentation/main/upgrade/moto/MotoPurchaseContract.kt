/*
 * Declares the moto purchase screen's view and presenter contracts: the presenter receives buy,
 * restore and message-dismissed events, and the view shows the price, a wait screen and purchase
 * or restoration results.
 */
package com.midenia.refactoring.presentation.main.upgrade.moto

import android.app.Activity

import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface MotoPurchaseContract {

    interface View : HeaderContract.View {
        fun showError(msg: String)
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showProductsWasConsumedMessage(count: Int)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        fun showPurchaseError()
        fun showEmptyRestorationMessage()
        fun setWaitScreen(set: Boolean)
        fun setPrice(price: String?)
    }

    /**
     * Both sides extend the header contract, so they also carry the shared header behavior.
     */
    interface Presenter : HeaderContract.Presenter {
        /**
         * The fragment calls this only when the config supplies a moto product.
         */
        fun onBuyItemClick(activity: Activity, item: SkuInfo)
        fun onSuccessMessageWasShowed()
        fun onRestoreClick()
    }
}
