/*
 * Shows the case-studies subscription paywall and reports purchase outcomes to the user as dialogs
 * or toasts. onViewCreated fills the HTML texts, wires the purchase button to the presenter built
 * in createPresenter, and logs a screen view. The presenter then calls back into the view methods
 * below. Success and restoration dialogs call presenter.onSuccessMessageWasShowed when OK is
 * pressed, which returns to the previous screen, while the error dialog's OK does nothing further.
 * Every dialog goes through showMessage, which hides the wait screen first.
 */
package com.midenia.refactoring.presentation.main.upgrade.lgv_platinum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.TimeUtils
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentPurchaseCaseStudiesBinding

class CaseStudiesPurchaseFragment : HeaderFragment<CaseStudiesPurchaseContract.Presenter, FragmentPurchaseCaseStudiesBinding>(), CaseStudiesPurchaseContract.View {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPurchaseCaseStudiesBinding = FragmentPurchaseCaseStudiesBinding.inflate(inflater, container, false)

    override fun createPresenter(navigator: Navigator): CaseStudiesPurchaseContract.Presenter =
        CaseStudiesPurchasePresenter(this, navigator, appModule.purchaseService, appModule.analytics, appModule.config)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.showBackButton()
        binding.header.hideActionButton()

        binding.caseStudiesText1.text = getString(R.string.Case_studies_purchase_text_1).fromHtml()
        // The current year fills the string's format argument before the HTML markup is parsed.
        binding.caseStudiesText2.text = getString(R.string.Case_studies_purchase_text_2, TimeUtils.currentYear).fromHtml()
        binding.caseStudiesText3.text = getString(R.string.Case_studies_purchase_text_3).fromHtml()

        // The support mail address is inserted as plain text, without HTML parsing.
        binding.needHelpText.text = getString(R.string.Need_help_text, appModule.config.supportMail)

        binding.description.justifyContent()

        // A tap passes the hosting activity and the configured case-studies SKU to the presenter,
        // which starts the purchase.
        binding.purchaseButton.setOnClickListener {
            presenter.onBuyItemClick(
                requireActivity(),
                appModule.config.purchasesInfo.caseStudies!!
            )
        }

        appModule.analytics.logEvent(ScreenViewEvent("cpc_paywall"))
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // count both selects the plural form and fills the format argument, so in English a count
        // of 3 picks the plural entry with 3 inserted.
        val message = resources.getQuantityString(R.plurals.Consume_all_products_message, count, count)
        showMessage(message)
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        // Each item shows its title, or its productId when the title is null, on its own line.
        // With items A (orderId=1) and B (orderId=2) the text is the success string, then "• A
        // (orderId=1)", then "• B (orderId=2)". An empty list leaves only a trailing newline.
        val message = "${getString(R.string.Success_restoration_message)}${items.joinToString(separator = "\n", prefix = "\n") { item -> "• ${item.title ?: item.productId} (orderId=${item.orderId})" }}"
        showMessage(message) {
            presenter.onSuccessMessageWasShowed()
        }
    }


    override fun showPurchaseError() {
        setWaitScreen(false)
        showMessage(getString(R.string.Failed_purchase_message)) {
            // do nothing
        }
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        // A dialog appears only when the purchased productId matches the case-studies subSku. For
        // any other product the presenter is told directly, so the menu update and back navigation
        // still happen without a dialog.
        val message: String? = when (item.productId) {
            appModule.config.purchasesInfo.caseStudies?.subSku -> getString(R.string.Successful_subscription_case_studies_message)
            else -> null
        }
        message
            ?.let { msg -> showMessage(msg) { presenter.onSuccessMessageWasShowed() } }
            ?: run { presenter.onSuccessMessageWasShowed() }
    }

    /**
     * The listener is bound to the positive button only, so a dialog closed some other way does
     * not run it.
     */
    private fun showMessage(message: String, listener: (() -> Unit) = {}) {
        setWaitScreen(false)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener.invoke() }
            .create()
            .show()
    }

    companion object {
        /**
         * The fragment gets an empty arguments bundle.
         */
        fun newInstance(): CaseStudiesPurchaseFragment = CaseStudiesPurchaseFragment().apply { arguments = Bundle() }
    }
}
