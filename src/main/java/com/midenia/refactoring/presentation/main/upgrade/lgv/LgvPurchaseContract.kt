/*
 * Declares the two halves of a screen for buying and restoring the three lgv cpc products: a view
 * that shows prices, a wait screen and outcome messages, and a presenter that takes the user's
 * clicks, both extending the header contract.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv

import android.app.Activity
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface LgvPurchaseContract {
    interface View : HeaderContract.View {
        /**
         * Prices arrive as strings, one per product; null when the store gave none.
         */
        fun setPrices(
            lgvCpcPart1Price: String?,
            lgvCpcPart2Price: String?,
            lgvCpcPartEverythingPrice: String?
        )

        fun setWaitScreen(set: Boolean)

        fun showSuccessfulPurchaseMessage(item: PurchasedItem)

        fun showEmptyRestorationMessage()

        fun showSuccessRestorationMessage(items: List<PurchasedItem>)

        fun showProductsWasConsumedMessage(count: Int)

        fun showError(msg: String)

    }

    interface Presenter : HeaderContract.Presenter {
        /**
         * Tells the presenter that the view has finished showing a success message.
         */
        fun onSuccessMessageWasShowed()
        /**
         * The view passes the Activity along with the chosen SkuInfo.
         */
        fun onBuyItemClick(activity: Activity, item: SkuInfo)
        fun onRestoreClick()
    }
}
