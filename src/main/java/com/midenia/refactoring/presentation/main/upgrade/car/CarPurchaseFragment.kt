/*
 * Shows a paywall for one configured car subscription product. It fills the header and description
 * texts, sends buy and restore taps to a presenter it builds from appModule, and turns the
 * presenter's callbacks into a wait overlay, dialogs or toasts. Success dialogs hand control back
 * through onSuccessMessageWasShowed when OK is tapped. Dialog paths hide the wait overlay before
 * showing anything; showError only shows a toast.
 */
package com.midenia.refactoring.presentation.main.upgrade.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.TimeUtils
import com.midenia.refactoring.utils.fromHtml
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentCarPurchaseBinding

class CarPurchaseFragment : HeaderFragment<CarPurchaseContract.Presenter, FragmentCarPurchaseBinding>(), CarPurchaseContract.View {

    companion object {
        private const val withBackKey = "withBackKey"

        /**
         * The flag goes into the arguments Bundle, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(withBack: Boolean = false): CarPurchaseFragment {
            return CarPurchaseFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(withBackKey, withBack)
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was built without arguments, so newInstance is
        // the expected way to create it.
        if (requireArguments().getBoolean(withBackKey))
            binding.header.showBackButton()
        binding.header.hideActionButton()
        binding.header.setTitle(getString(R.string.DVSA_Driving_Theory_Test))

        binding.carPurchaseDesc1.text = fromHtml(getString(R.string.Car_purchase_desc_1))

        binding.carPurchaseDesc2.text = fromHtml(getString(R.string.Car_purchase_desc_2))

        // The current year is passed as the format argument of this string.
        binding.carPurchaseDesc3.text = fromHtml(getString(R.string.Car_purchase_desc_3, TimeUtils.currentYear))

        binding.carPurchaseDesc4.text = fromHtml(getString(R.string.Car_purchase_desc_4))

        binding.needHelpText.text = getString(R.string.Need_help_text, appModule.config.supportMail)
        binding.purchaseButton.setOnClickListener {
            // If the config has no carLiteEverything entry, the tap does nothing and no wait
            // overlay appears.
            appModule.config.purchasesInfo.carLiteEverything?.let {
                presenter.onBuyItemClick(requireActivity(), it)
            }
        }
        binding.restoreButton.setOnClickListener {
            presenter.onRestoreClick()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCarPurchaseBinding {
        return FragmentCarPurchaseBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(navigator: Navigator): CarPurchaseContract.Presenter {
        return CarPurchasePresenter(
            view = this,
            navigator = navigator,
            purchaseService = appModule.purchaseService,
            analytics = appModule.analytics,
            config = appModule.config,
        )
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    /**
     * On OK, the presenter refreshes the menu and navigates back.
     */
    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        showMessage(getString(R.string.Successful_subscription_message_2)) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // count both selects the plural form and fills the placeholder. For example, 1 picks the
        // singular form with "1".
        showMessage(resources.getQuantityString(R.plurals.Consume_all_products_message, count, count))
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        // Each restored item becomes its own bullet line, using the title or, when the title is
        // null, the productId. Titles "A" and null with id "b" give the message followed by "\n•
        // A\n• b".
        val msg = getString(R.string.Success_restoration_message) + items.joinToString(separator = "\n", prefix = "\n") { "\u2022 ${it.title ?: it.productId}" }
        showMessage(msg) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showEmptyRestorationMessage() {
        showMessage(getString(R.string.Restoration_empty_purchases_message)) {}
    }

    override fun setPrice(price: String?) {
        // A null price leaves the current text in place rather than clearing it.
        if (price != null) binding.priceText.text = getString(R.string.Now_only_price_month, price)
    }

    /**
     * The listener runs only on the OK button. If the dialog is dismissed another way, for example
     * by the back key, it is not called.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        AlertDialog
            .Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ ->
                listener()
            }
            .create()
            .show()
    }
}
