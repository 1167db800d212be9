/*
 * The upgrade page for the platinum product: it wires the platinum and restore buttons to the
 * presenter and turns the presenter's results into a price balloon, a purchased mark and alert
 * dialogs. Every dialog first hides the wait screen. The purchase and restore success dialogs call
 * onSuccessMessageWasShowed when OK is tapped. The shown price is found by matching product ids
 * against the configured platinum SKU.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.purchase.InApp
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.data.purchase.Subs
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.iso8601PeriodToString
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentUpgradeHptBinding

class UpgradeHptFragment : HeaderFragment<UpgradeHptContract.Presenter, FragmentUpgradeHptBinding>(),
    UpgradeHptContract.View {

    companion object {
        /**
         * Argument key for showing the header back button.
         */
        private const val withBackKey = "withBackKey"

        fun newInstance(withBack: Boolean = false): UpgradeHptFragment = UpgradeHptFragment().apply {
            arguments = Bundle().apply { putBoolean(withBackKey, withBack) }
        }
    }

    /**
     * requireContext here throws if the presenter is created before the fragment is attached.
     */
    override fun createPresenter(navigator: Navigator): UpgradeHptContract.Presenter =
        UpgradeHptPresenter(
            this,
            navigator,
            appModule.inAppProducts(requireContext()),
            appModule.accessService,
            appModule.config
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUpgradeHptBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }

        binding.platinumAppBtn.setOnClickListener {
            // The activity is passed on so the presenter can start the purchase flow from it.
            presenter.onPlatinumClick(requireActivity())
        }
        binding.restoreButton.setOnClickListener {
            presenter.onRestoreClick()
        }
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showPurchasePrices(items: List<ProductInfo>) {
        // When no platinum SKU is configured, the method returns without showing any price.
        val platinumSku = appModule.config.purchasesInfo.platinum?.sku_v2 ?: return
        // Uses the first product whose id equals that SKU; with no match the balloon stays
        // unchanged.
        items.firstOrNull { it.productId == platinumSku }?.let { item ->
            val price = when (val type = item.type) {
                InApp -> item.price
                is Subs -> "${item.price}/${iso8601PeriodToString(type.period)}"
            }
            binding.platinumAppBtn.setBalloonText(price)
        }
    }

    override fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts) {
        // Only sets the purchased mark; a false flag leaves the button as it was.
        if (purchasedProducts.hptVideosPlatinum) {
            binding.platinumAppBtn.setPurchased()
        }
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        showMessage(getString(R.string.Successful_buy_platinum_pack_message)) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        // Each restored item goes on its own line after the header text, showing its title (or its
        // product id when the title is null) plus its order id; two items give header, newline,
        // first bullet, newline, second bullet.
        val msg = getString(R.string.Success_restoration_message) +
            items.joinToString("\n", "\n") { item ->
                "• ${item.title ?: item.productId} (orderId=${item.orderId})"
            }
        showMessage(msg) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    /**
     * Dialogs without a listener simply close on OK.
     */
    override fun showEmptyRestorationMessage() {
        showMessage(getString(R.string.Restoration_empty_purchases_message))
    }

    override fun showFailedRestorationMessage() {
        showMessage(getString(R.string.Failed_restoration_message))
    }

    override fun showPurchaseError() {
        showMessage(getString(R.string.Failed_purchase_message))
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // count both selects the plural form and fills in the number.
        showMessage(resources.getQuantityString(R.plurals.Consume_all_products_message, count, count))
    }

    /**
     * Hides the wait screen first so a dialog is never left under the wait overlay.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        // The listener runs only on OK; if the dialog is dismissed any other way, it is skipped.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener() }
            .create()
            .show()
    }
}
