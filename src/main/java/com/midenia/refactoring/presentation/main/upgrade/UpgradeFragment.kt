/*
 * Renders the upgrade screen and implements its view contract on top of the header fragment. It
 * builds an UpgradePresenter from appModule services, shows tier buttons according to the
 * configured app type, and forwards clicks to the presenter. Tiers are identified through
 * appModule.config.purchasesInfo: a tier's sku_v2 is matched against product and purchase ids for
 * prices and success messages, and its products set decides whether it counts as owned. Most
 * feedback goes through showMessage, which hides the wait overlay and opens an OK dialog whose
 * callback often reports back to the presenter.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.purchase.InApp
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.data.purchase.Subs
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.iso8601PeriodToString
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FullVersionFragmentBinding

class UpgradeFragment : HeaderFragment<UpgradeContract.Presenter, FullVersionFragmentBinding>(),
    UpgradeContract.View {

    companion object {
        /**
         * newInstance stores the back-button flag under this key, and onViewCreated reads it with
         * requireArguments, which throws if the fragment has no arguments.
         */
        const val withBackKey = "withBackKey"

        fun newInstance(withBack: Boolean = false): UpgradeFragment = UpgradeFragment().apply {
            val bundle = Bundle().apply { putBoolean(withBackKey, withBack) }
            arguments = bundle
        }

        /**
         * Gives the tier's sku_v2, or an empty string when the tier or its id is null.
         */
        private fun SkuInfo?.skuOf() = this?.sku_v2 ?: ""

        /**
         * One-time products show the bare price, and subscriptions append their ISO 8601 period as
         * converted by iso8601PeriodToString, giving "price/period". The when has no else branch,
         * so these two cases must cover every value type can hold.
         */
        private fun ProductInfo.priceTextOf() = when (type) {
            InApp -> price
            is Subs -> "$price/${type.period.iso8601PeriodToString()}"
        }
    }

    /**
     * The presenter receives this fragment as its view, plus the navigator, the access service,
     * the in-app product list built from the context, and the config.
     */
    override fun createPresenter(navigator: Navigator): UpgradeContract.Presenter =
        UpgradePresenter(
            this,
            navigator,
            appModule.accessService,
            appModule.inAppProducts(requireContext()),
            appModule.config,
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FullVersionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()

        // The back button appears only when newInstance was given withBack = true.
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }
        // Trial builds show free content, silver, gold and restore. Platinum is also shown for
        // gold builds, and for any other app type all five are hidden.
        binding.freeContentContainer.visibility =
            if (appModule.config.appType.isTrial()) android.view.View.VISIBLE else android.view.View.GONE
        binding.silverAppBtn.visibility =
            if (appModule.config.appType.isTrial()) android.view.View.VISIBLE else android.view.View.GONE
        binding.goldAppBtn.visibility =
            if (appModule.config.appType.isTrial()) android.view.View.VISIBLE else android.view.View.GONE
        binding.platinumAppBtn.visibility =
            if (appModule.config.appType.isTrial() || appModule.config.appType.isGold()) android.view.View.VISIBLE else android.view.View.GONE
        binding.restoreButton.visibility =
            if (appModule.config.appType.isTrial()) android.view.View.VISIBLE else android.view.View.GONE

        // The free-content button and the marketing video both trigger the same presenter action.
        binding.freeContentBtn.setOnClickListener {
            presenter.onUnlockFreeContentClick()
        }

        binding.marketingVideo.setOnClickListener {
            presenter.onUnlockFreeContentClick()
        }

        // Gold builds start with a fixed platinum price from resources, chosen per vehicle family,
        // and other gold types get empty text. showPurchasePrices can later overwrite it with the
        // store price.
        if (appModule.config.appType.isGold()) {
            binding.platinumAppBtn.setBalloonText(
                when (appModule.config.appType) {
                    AppType.CarGold,
                    AppType.MotoGold -> getString(R.string.Platinum_price_car_moto)
                    AppType.LgvGold,
                    AppType.PcvGold -> getString(R.string.Platinum_price_lgv_pcv)
                    else -> ""
                }
            )
        }

        binding.platinumAppBtn.setOnClickListener {
            presenter.onPlatinumClick(requireActivity())
        }

        // When the config has no gold or silver SkuInfo, the click does nothing.
        binding.goldAppBtn.setOnClickListener {
            appModule.config.purchasesInfo.gold?.let {
                presenter.onBuyItemClick(requireActivity(), it)
            }
        }
        binding.silverAppBtn.setOnClickListener {
            appModule.config.purchasesInfo.silver?.let {
                presenter.onBuyItemClick(requireActivity(), it)
            }
        }
        binding.restoreButton.setOnClickListener {
            presenter.onRestoreClick()
        }
    }

    override fun openPlatinumInStore(packageName: String) =
        launchPlayStore(requireContext(), packageName)

    /**
     * A tier is marked owned only when every id in its products set is among the owned items.
     * containsAll on an empty set is true, so a tier absent from the config is also marked
     * purchased.
     */
    override fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts) {
        if (purchasedProducts.items.containsAll(appModule.config.purchasesInfo.silver?.products
                ?: emptySet())) {
            binding.silverAppBtn.setPurchased()
        }
        if (purchasedProducts.items.containsAll(appModule.config.purchasesInfo.gold?.products
                ?: emptySet())) {
            binding.goldAppBtn.setPurchased()
        }
        if (purchasedProducts.items.containsAll(appModule.config.purchasesInfo.platinum?.products
                ?: emptySet())) {
            binding.platinumAppBtn.setPurchased()
        }
    }

    override fun showPurchasePrices(items: List<ProductInfo>) {
        val purchaseInfo = appModule.config.purchasesInfo
        val silverSku = purchaseInfo.silver.skuOf()
        val goldSku = purchaseInfo.gold.skuOf()
        val platinumSku = purchaseInfo.platinum.skuOf()

        // Branches are tried in order silver, gold, platinum, and the first match wins. Products
        // matching no tier are ignored.
        items.forEach { item ->
            when (item.productId) {
                silverSku -> {
                    binding.silverAppBtn.setBalloonText(item.priceTextOf())
                }
                goldSku -> {
                    binding.goldAppBtn.setBalloonText(item.priceTextOf())
                }
                platinumSku -> {
                    binding.platinumAppBtn.setBalloonText(item.priceTextOf())
                }
            }
        }
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) android.view.View.VISIBLE else
            android.view.View.GONE
    }

    /**
     * The purchase result comes back to this fragment's onActivityResult under request code 1001,
     * with no fill-in extras or flag changes.
     */
    override fun startBuyIntent(intent: PendingIntent) {
        try {
            startIntentSenderForResult(
                intent.intentSender,
                1001,
                Intent(),
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            // A sender that can no longer be started, such as a cancelled PendingIntent, ends in
            // the generic purchase-failure dialog.
            showPurchaseError()
        }
    }

    override fun showPurchaseError() {
        setWaitScreen(false)
        showMessage(
            getString(R.string.Failed_purchase_message)
        ) {}
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        val purchaseInfo = appModule.config.purchasesInfo
        // The purchased id is compared with sku_v2 in the order silver, platinum, gold, and an
        // unknown id yields null.
        val msg = when (item.productId) {
            purchaseInfo.silver?.sku_v2 -> {
                getString(R.string.Successful_purchase_message)
            }
            purchaseInfo.platinum?.sku_v2 -> {
                getString(R.string.Successful_buy_platinum_pack_message)
            }
            purchaseInfo.gold?.sku_v2 -> {
                getString(R.string.Successful_buy_gold_pack_message)
            }
            else -> null
        }
        // The presenter is notified in both cases: after OK for a known tier, or immediately
        // otherwise.
        if (msg != null) {
            showMessage(msg) {
                presenter.onSuccessMessageWasShowed()
            }
        } else {
            presenter.onSuccessMessageWasShowed()
        }
    }

    /**
     * The message is the resource text followed by one bullet line per item, and the "\n" prefix
     * starts the list on a new line. For two items the text ends "\n• A (orderId=1)\n• B
     * (orderId=2)", and a null title falls back to productId.
     */
    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        //FIXME запихнуть в строковые ресурсы
        val msg = getString(R.string.Success_restoration_message) +
            items.joinToString("\n", "\n") { item ->
                "• ${item.title ?: item.productId} (orderId=${item.orderId})"
            }

        showMessage(msg) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showFailedRestorationMessage() {
        setWaitScreen(false)
        showMessage(
            getString(R.string.Failed_restoration_message)
        ) {}
    }

    /**
     * showMessage hides the wait overlay, even though this method does not do it itself.
     */
    override fun showEmptyRestorationMessage() {
        showMessage(
            getString(R.string.Restoration_empty_purchases_message)
        ) {}
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    /**
     * count picks the plural form and is also the format argument, so count 3 uses the "other"
     * form with 3 substituted.
     */
    override fun showProductsWasConsumedMessage(count: Int) {
        showMessage(
            resources.getQuantityString(
                R.plurals.Consume_all_products_message, count,
                count
            )
        )
    }

    /**
     * The listener runs only from the positive button. Dismissing a cancelable dialog with back or
     * an outside tap skips it, so callbacks such as onSuccessMessageWasShowed are then not called.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ ->
                listener()
            }
        val dialog = builder.create()
        dialog.show()
    }
}
