/*
 * The presenter handles a platinum purchase started from an activity, a restore request, dismissal
 * of a success message and a consume request. The view shows prices, marks owned products and
 * reports purchase, restore and consume outcomes through a wait screen and messages.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.app.Activity
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UpgradeHptContract {

    interface Presenter : HeaderContract.Presenter {
        fun onPlatinumClick(activity: Activity)
        fun onRestoreClick()
        fun onSuccessMessageWasShowed()
        fun onConsumeClick()
    }

    interface View : HeaderContract.View {
        fun setWaitScreen(set: Boolean)
        fun showError(msg: String)
        fun showPurchasePrices(items: List<ProductInfo>)
        fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts)
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        fun showEmptyRestorationMessage()
        fun showFailedRestorationMessage()
        fun showPurchaseError()
        /**
         * count is the number of products consumed and drives the plural message.
         */
        fun showProductsWasConsumedMessage(count: Int)
    }
}
