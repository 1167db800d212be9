/*
 * Shows a paywall with three purchase cards (part 1, part 2, or both together), and logs analytics
 * events for the screen and for each purchase tap. On creation it checks which products the user
 * already owns, hides cards that no longer apply, and records the current choice in selectedItem.
 * setSelectedItem restyles every card from that one field, so each click handler only sets the
 * field and calls it. Buying and restoring go through the presenter, which calls back into the
 * View methods here to toggle the wait overlay, fill in prices and show result dialogs or toasts.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentLgvPurchaseBinding

class LgvPurchaseFragment : HeaderFragment<LgvPurchaseContract.Presenter, FragmentLgvPurchaseBinding>(), LgvPurchaseContract.View {

    /**
     * Card identifiers compared against selectedItem; they are only used inside this fragment and
     * have no link to product ids.
     */
    private val PART1_ID = 0
    private val PART2_ID = 1
    private val ALL_ID = 2
    /**
     * Starts on the combined option, so a user who owns nothing sees the bundle preselected.
     */
    private var selectedItem = ALL_ID

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLgvPurchaseBinding {
        return FragmentLgvPurchaseBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(navigator: Navigator): LgvPurchaseContract.Presenter {
        return LgvPurchasePresenter(this, navigator, appModule.purchaseService, appModule.analytics, appModule.config)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Everything_needed_to_pass))
        binding.header.showBackButton()

        binding.header.hideActionButton()

        // The flag comes from newInstance, and requireArguments throws if the fragment was created
        // without an arguments bundle.
        if (requireArguments().getBoolean(withBackKey)) binding.header.showBackButton()

        binding.cpcPart1Desc.text = fromHtml(getString(R.string.CPC_Part_1_desc))
        binding.cpcPart2Desc.text = fromHtml(getString(R.string.CPC_Part_2_desc))

        binding.needHelpText.text = getString(R.string.Need_help_text, appModule.config.supportMail)

        binding.description.justifyContent()

        // The non-null assertions require config to supply all three purchase entries, otherwise
        // opening the screen throws.
        val featureTest = appModule.config.purchasesInfo.lgvCpcPart1!!
        val featurePreCache = appModule.config.purchasesInfo.lgvCpcPart2!!
        val featureAdvance = appModule.config.purchasesInfo.lgvCpcPartEverything!!

        // Hide options that are already owned and preselect the remaining part
        if (appModule.accessService.purchasedItems().items.containsAll(featureTest.products)) {
            binding.purchaseItem1.visibility = View.GONE
            binding.purchaseItem3.visibility = View.GONE
            binding.saveBalloon.visibility = View.INVISIBLE
            binding.cpcPart1Title.visibility = View.GONE
            binding.cpcPart1Desc.visibility = View.GONE
            selectedItem = PART2_ID
        }
        // Runs after the part 1 check, so if both checks match, this assignment is the one that
        // remains.
        if (appModule.accessService.purchasedItems().items.containsAll(featurePreCache.products)) {
            binding.purchaseItem2.visibility = View.GONE
            binding.purchaseItem3.visibility = View.GONE
            binding.saveBalloon.visibility = View.INVISIBLE
            binding.cpcPart2Title.visibility = View.GONE
            binding.cpcPart2Desc.visibility = View.GONE
            selectedItem = PART1_ID
        }
        // When everything in the bundle is already owned there is nothing to sell, so control is
        // passed to the presenter's back handling.
        if (appModule.accessService.purchasedItems().items.containsAll(featureAdvance.products)) {
            presenter.onBackButtonClicked()
        }

        // Applies the initial selection styling before any click happens.
        setSelectedItem()

        binding.purchaseItem1.setOnClickListener {
            this.selectedItem = PART1_ID
            setSelectedItem()
        }

        binding.purchaseItem2.setOnClickListener {
            this.selectedItem = PART2_ID
            setSelectedItem()
        }

        binding.purchaseItem3.setOnClickListener {
            this.selectedItem = ALL_ID
            setSelectedItem()
        }

        // The analytics event is logged even if the matching config entry is null, in which case
        // the safe call skips the purchase.
        binding.purchaseButton.setOnClickListener {
            if (selectedItem == PART1_ID) {
                appModule.analytics.logEvent(CustomEvent("lgv_paywall_b-pay_cpc1"))
                appModule.config.purchasesInfo.lgvCpcPart1?.let { presenter.onBuyItemClick(requireActivity(), it) }
            } else if (selectedItem == PART2_ID) {
                appModule.analytics.logEvent(CustomEvent("lgv_paywall_b-pay_cpc2"))
                appModule.config.purchasesInfo.lgvCpcPart2?.let { presenter.onBuyItemClick(requireActivity(), it) }
            } else if (selectedItem == ALL_ID) {
                appModule.analytics.logEvent(CustomEvent("lgv_paywall_b-pay_cpc1+2"))
                appModule.config.purchasesInfo.lgvCpcPartEverything?.let { presenter.onBuyItemClick(requireActivity(), it) }
            }
        }

        binding.restoreButton.setOnClickListener {
            presenter.onRestoreClick()
        }

        appModule.analytics.logEvent(ScreenViewEvent("lgv_paywall"))
    }

    /**
     * Called both by the presenter and by the message helpers below, so every dialog clears the
     * overlay first.
     */
    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.setVisibility(if (set) View.VISIBLE else View.GONE)
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        showMessage(getString(R.string.Successful_subscription_message_2)) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        showMessage(resources.getQuantityString(R.plurals.Consume_all_products_message, count, count))
    }

    /**
     * Builds one line per restored item after the base text, using the title or falling back to
     * the product id. For example, items titled "A" and an untitled "x" give the base text
     * followed by "\n• A\n• x". An empty list adds only the prefix newline.
     */
    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        val message = getString(R.string.Success_restoration_message) +
                items.joinToString(
                    separator = "\n",
                    prefix = "\n"
                ) { "\u2022 " + (it.title ?: it.productId) }
        showMessage(message) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showEmptyRestorationMessage() {
        showMessage(getString(R.string.Restoration_empty_purchases_message))
    }

    /**
     * A null price leaves that card's existing text unchanged rather than clearing it.
     */
    override fun setPrices(lgvCpcPart1Price: String?, lgvCpcPart2Price: String?, lgvCpcPartEverythingPrice: String?) {
        if (lgvCpcPart1Price != null) binding.purchaseItem1Text3.text = getString(R.string.CPC_Part_1_Price, lgvCpcPart1Price)
        if (lgvCpcPart2Price != null) binding.purchaseItem2Text3.text = getString(R.string.CPC_Part_2_Price, lgvCpcPart2Price)
        if (lgvCpcPartEverythingPrice != null) binding.purchaseItem3Text3.text = getString(R.string.CPC_All_Price, lgvCpcPartEverythingPrice)
    }

    /**
     * The listener defaults to a no-op, so plain informational dialogs just close on OK. The
     * success dialogs pass a callback so the presenter learns when the user has acknowledged them.
     */
    private fun showMessage(
        message: String,
        listener: () -> Unit = {}
    ) {
        setWaitScreen(false)
        AlertDialog.Builder(requireContext()).setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener.invoke() }.create().show()
    }

    /**
     * The selected card gets the active background and full opacity, while the others get the
     * disabled background and 0.6 alpha.
     */
    private fun setSelectedItem() {
        binding.purchaseItem1.setBackgroundResource(if (selectedItem == PART1_ID) R.drawable.lgv_purchase_item_bg else R.drawable.lgv_purchase_item_bg_disabled)
        binding.purchaseItem2.setBackgroundResource(if (selectedItem == PART2_ID) R.drawable.lgv_purchase_item_bg else R.drawable.lgv_purchase_item_bg_disabled)
        binding.purchaseItem3.setBackgroundResource(if (selectedItem == ALL_ID) R.drawable.lgv_purchase_item_bg else R.drawable.lgv_purchase_item_bg_disabled)

        binding.purchaseItem1Text1.alpha = if (selectedItem == PART1_ID) 1f else 0.6f
        binding.purchaseItem1Text2.alpha = if (selectedItem == PART1_ID) 1f else 0.6f
        binding.purchaseItem1Text3.alpha = if (selectedItem == PART1_ID) 1f else 0.6f

        binding.purchaseItem2Text1.alpha = if (selectedItem == PART2_ID) 1f else 0.6f
        binding.purchaseItem2Text2.alpha = if (selectedItem == PART2_ID) 1f else 0.6f
        binding.purchaseItem2Text3.alpha = if (selectedItem == PART2_ID) 1f else 0.6f

        binding.purchaseItem3Text1.alpha = if (selectedItem == ALL_ID) 1f else 0.6f
        binding.purchaseItem3Text3.alpha = if (selectedItem == ALL_ID) 1f else 0.6f

        // Part descriptions stay bright when their part is included in the choice. With ALL_ID
        // both description blocks are at 1f, while with PART2_ID only the part 2 block is and part
        // 1 drops to 0.6.
        binding.cpcPart1Title.alpha = if (selectedItem == PART1_ID || selectedItem == ALL_ID) 1f else 0.6f
        binding.cpcPart1Desc.alpha = if (selectedItem == PART1_ID || selectedItem == ALL_ID) 1f else 0.6f

        binding.cpcPart2Title.alpha = if (selectedItem == PART2_ID || selectedItem == ALL_ID) 1f else 0.6f
        binding.cpcPart2Desc.alpha = if (selectedItem == PART2_ID || selectedItem == ALL_ID) 1f else 0.6f
    }

    companion object {
        private const val withBackKey = "withBackKey"

        /**
         * Using this factory is the supported way to build the fragment, because onViewCreated
         * needs the arguments bundle it sets.
         */
        fun newInstance(withBack: Boolean = false): LgvPurchaseFragment {
            val fragment = LgvPurchaseFragment()
            val args = Bundle()
            args.putBoolean(withBackKey, withBack)
            fragment.arguments = args
            return fragment
        }
    }

}
