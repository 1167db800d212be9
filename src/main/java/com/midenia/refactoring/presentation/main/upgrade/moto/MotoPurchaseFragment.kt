/*
 * Shows the motorcycle test purchase screen and passes its buy and restore taps to a presenter
 * built from the app module's purchase service, analytics and config. onViewCreated fills the
 * header and the HTML descriptions, and the presenter then drives the screen through the view
 * callbacks. Most result messages go through one OK dialog that first hides the wait screen and,
 * for successes, reports the dismissal back to the presenter. The arguments set by newInstance
 * decide whether a back button appears.
 */
package com.midenia.refactoring.presentation.main.upgrade.moto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.TimeUtils
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentMotoPurchaseBinding

class MotoPurchaseFragment :
    HeaderFragment<MotoPurchaseContract.Presenter, FragmentMotoPurchaseBinding>(), MotoPurchaseContract.View {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMotoPurchaseBinding = FragmentMotoPurchaseBinding.inflate(inflater, container, false)

    /**
     * Wires the presenter to this fragment as its view and to shared services from the app module.
     */
    override fun createPresenter(navigator: Navigator): MotoPurchaseContract.Presenter =
        MotoPurchasePresenter(
            view = this,
            navigator = navigator,
            purchaseService = appModule.purchaseService,
            analytics = appModule.analytics,
            config = appModule.config
        )

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment has no arguments, so the fragment must be
        // created through newInstance.
        if (requireArguments().getBoolean(withBackKey))
            binding.header.showBackButton()

        binding.header.apply {
            hideActionButton()
            setTitle(getString(R.string.DVSA_Motorcycle_Theory_Test))
        }

        binding.apply {
            motoPurchaseDesc1.text = getString(R.string.Moto_purchase_desc_1).fromHtml()
            motoPurchaseDesc2.text = getString(R.string.Moto_purchase_desc_2).fromHtml()
            motoPurchaseDesc3.text = getString(R.string.Moto_purchase_desc_3, TimeUtils.currentYear).fromHtml()

            needHelpText.text = getString(R.string.Need_help_text, appModule.config.supportMail)

            purchaseButton.setOnClickListener {
                // When the config has no moto product, the tap does nothing, which keeps the
                // presenter's precondition.
                appModule.config.purchasesInfo.motoLiteEverything?.let {
                    presenter.onBuyItemClick(requireActivity(), it)
                }
            }

            restoreButton.setOnClickListener {
                presenter.onRestoreClick()
            }
        }
    }

    override fun setWaitScreen(set: Boolean) {
        if (set)
            binding.screenWait.visibility = android.view.View.VISIBLE
        else
            binding.screenWait.visibility = android.view.View.GONE
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        val message = getString(R.string.Successful_subscription_message_2)
        showMessage(message) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // count both selects the plural form and fills the format placeholder, so a count of 1 and
        // a count of 3 can read differently.
        val message = resources.getQuantityString(R.plurals.Consume_all_products_message, count, count)
        showMessage(message)
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        val title = getString(R.string.Success_restoration_message)
        // Each item becomes a bullet line that uses its title, or its product id when the title is
        // null; an item titled A and an untitled item p give the title followed by "\n• A\n• p".
        showMessage(title + items.joinToString(separator = "\n", prefix = "\n") {
            "\u2022 ${it.title ?: it.productId}"
        }) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showPurchaseError() {
        setWaitScreen(false)
        val title = getString(R.string.Failed_purchase_message)
        showMessage(title) {}
    }

    override fun showError(msg: String) {
        Toast.makeText(
            requireContext(),
            msg,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showEmptyRestorationMessage() {
        val message = getString(R.string.Restoration_empty_purchases_message)
        showMessage(message) {}
    }

    /**
     * A null price keeps whatever price text is already shown.
     */
    override fun setPrice(price: String?) {
        if (price != null) binding.priceText.text = getString(R.string.Now_only_price_month, price)
    }

    /**
     * Hides the wait screen before showing the dialog, so every message shown here also ends the
     * loading state; the listener runs only when OK is pressed.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ ->
                listener()
            }
            .create()
        dialog.show()
    }

    companion object {
        private const val withBackKey = "withBackKey"

        /**
         * withBack defaults to false, so a call with no argument gives a screen without a back
         * button.
         */
        fun newInstance(withBack: Boolean = false) = MotoPurchaseFragment().apply {
            arguments = Bundle().apply {
                putBoolean(withBackKey, withBack)
            }
        }
    }
}
