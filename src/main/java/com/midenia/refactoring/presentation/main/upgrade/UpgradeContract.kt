/*
 * Declares the paired presenter and view interfaces of the upgrade screen, each extending the
 * header contract. The presenter takes the screen's user actions, and purchase actions also
 * receive the Activity that starts the flow. The view exposes the calls that show state: the wait
 * overlay, owned tiers, prices, purchase and restoration outcomes, and launching a pending buy
 * intent.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.Activity
import android.app.PendingIntent

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UpgradeContract {

    interface Presenter : HeaderContract.Presenter {

        fun onRestoreClick()

        fun onConsumeClick()

        fun onUnlockFreeContentClick()

        /**
         * UpgradeFragment calls this when the user presses OK on a purchase or restoration success
         * dialog, or at once when a purchased id matches no configured tier.
         */
        fun onSuccessMessageWasShowed()

        fun onPlatinumClick(activity: Activity)

        fun onBuyItemClick(activity: Activity, item: SkuInfo)

    }

    interface View : HeaderContract.View {

        fun setWaitScreen(set: Boolean)

        fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts)

        fun showError(msg: String)

        /**
         * The fragment's implementation falls back to showPurchaseError when the intent sender
         * cannot be started.
         */
        fun startBuyIntent(intent: PendingIntent)

        fun showProductsWasConsumedMessage(count: Int)

        fun showFailedRestorationMessage()

        fun showSuccessRestorationMessage(items: List<PurchasedItem>)

        fun showEmptyRestorationMessage()

        fun showSuccessfulPurchaseMessage(item: PurchasedItem)

        fun showPurchaseError()

        fun openPlatinumInStore(packageName: String)

        fun showPurchasePrices(items: List<ProductInfo>)

    }

}
