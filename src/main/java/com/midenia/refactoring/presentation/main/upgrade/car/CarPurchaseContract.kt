/*
 * Declares the two sides of the car purchase screen: the presenter receives buy, restore and
 * dialog-acknowledged events, and the view gets commands for the wait overlay, price, success,
 * restore and error messages. Both extend the header contract.
 */
package com.midenia.refactoring.presentation.main.upgrade.car

import android.app.Activity

import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CarPurchaseContract {
    interface Presenter : HeaderContract.Presenter {
        fun onBuyItemClick(
            activity: Activity,
            item: SkuInfo,
        )

        fun onRestoreClick()

        /**
         * Called once the user confirms a success dialog, so the presenter can leave the screen.
         */
        fun onSuccessMessageWasShowed()
    }

    interface View : HeaderContract.View {
        fun setWaitScreen(set: Boolean)

        fun showSuccessfulPurchaseMessage(item: PurchasedItem)

        fun showProductsWasConsumedMessage(count: Int)

        fun showSuccessRestorationMessage(items: List<PurchasedItem>)

        fun showError(msg: String)

        fun showEmptyRestorationMessage()

        fun setPrice(price: String?)
    }
}
