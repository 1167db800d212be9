/*
 * Defines the view and presenter roles for a purchase screen that can also consume products. The
 * presenter takes buy clicks, consume clicks and the acknowledgment of a success message. The view
 * shows wait state, errors, success, restoration results and consumption counts.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv_platinum

import android.app.Activity
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CaseStudiesPurchaseContract {
    interface View : HeaderContract.View {
        fun setWaitScreen(set: Boolean)
        fun showError(msg: String)
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        /**
         * count is the number of consumed products to report.
         */
        fun showProductsWasConsumedMessage(count: Int)
        fun showPurchaseError()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onBuyItemClick(activity: Activity, item: SkuInfo)
        fun onConsumeClick()
        fun onSuccessMessageWasShowed()
    }
}
