/*
 * Defines both sides of the purchase screen. The View lists what a presenter can ask it to render:
 * owned items, prices, wait state, outcome messages and share or store actions. The Presenter
 * lists the callbacks the view fires on user actions. Both extend the header contracts, so header
 * behaviour comes along.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.Activity
import android.app.PendingIntent
import android.net.Uri
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PurchaseContract {
    interface View : HeaderContract.View {
        fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts)
        fun showPurchasePrices(items: List<ProductInfo>)
        /**
         * True shows the blocking wait screen and false hides it. Callers must pair the two calls.
         */
        fun setWaitScreen(set: Boolean)
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        fun showEmptyRestorationMessage()
        fun showFailedRestorationMessage()
        fun showPurchaseError()
        fun startBuyIntent(intent: PendingIntent)
        fun showError(msg: String)
        fun openPlatinumInStore(packageName: String)
        fun showProductsWasConsumedMessage(count: Int)
        fun shareUrl(url: Uri)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onUnlockFreeContentClick()
        /**
         * The Activity is passed on to the purchase flow, as MotoPurchasePresenter does with
         * purchaseSubscription.
         */
        fun onBuyItemClick(activity: Activity, item: SkuInfo)
        fun onRestoreClick()
        /**
         * Called once the success message has been dismissed, so navigation waits until the user
         * has seen it.
         */
        fun onSuccessMessageWasShowed()
        fun onPlatinumClick(activity: Activity)
        fun onConsumeClick()
        fun onShareLink()
        fun onShareDynamicLinkClick()
    }
}
