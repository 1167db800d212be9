/*
 * Shows the upgrade screen, where the user can buy the full version, buy a subscription or restore
 * earlier purchases, and reports each outcome in a dialog. An InAppProducts instance is created
 * and started in onCreate, and destroyed in onDestroy together with every subscription. The buy
 * calls report only errors. A successful purchase arrives on the purchaseResults stream watched
 * from onStart. The prices shown on the buttons come from the productsDetails stream watched from
 * onResume. While a request runs, the main screen is swapped for a wait screen, and each result or
 * error path swaps it back.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.ProductsDetails
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.plusAssign
import com.midenia.refactoring.utils.sendMail
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentInAppPurchaseBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

class InAppPurchaseFragment :
    HeaderFragment<InAppPurchaseContract.Presenter, FragmentInAppPurchaseBinding>(),
    InAppPurchaseContract.View {

    companion object {

        /**
         * Stores withBack in the arguments bundle so it survives fragment recreation;
         * onViewCreated reads it through requireArguments, which throws when no arguments were
         * set, so the fragment has to be built here.
         */
        fun newInstance(withBack: Boolean = false): InAppPurchaseFragment {
            return InAppPurchaseFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(withBackKey, withBack)
                }
            }
        }

        const val withBackKey = "withBackKey"
    }

    private lateinit var inAppProducts: InAppProducts
    /**
     * Holds the subscriptions of buy and restore clicks; each click adds one, and all of them are
     * cleared only in onDestroy.
     */
    private val disposable = CompositeDisposable()
    // Each start and resume replaces its own subscription, so a restart adds no second one.
    private val purchaseResults = SerialDisposable()
    private val productsDetails = SerialDisposable()

    override fun createPresenter(navigator: Navigator): InAppPurchaseContract.Presenter {
        return InAppPurchasePresenter(navigator)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInAppPurchaseBinding {
        return FragmentInAppPurchaseBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onStart and onResume, because both of them read the lateinit
        // inAppProducts.
        inAppProducts = appModule.inAppProducts(requireContext())
        inAppProducts.start()
    }

    override fun onStart() {
        super.onStart()
        // A successful purchase of either kind is reported here rather than by buyFullVersion or
        // buySubscription, so this handler is what takes down the wait screen after a successful
        // buy.
        purchaseResults.set(inAppProducts.purchaseResults().subscribe {
            if (it.isOnError) {
                handleError()
            } else {
                handlePurchaseResult(it.value!!)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            setTitle(getString(R.string.Upgrade))
            hideActionButton()
            if (requireArguments().getBoolean(withBackKey))
                showBackButton()
        }

        val purchasesInfo = appModule.config.purchasesInfo
        val topicsSubscription = purchasesInfo.topicsSubscription

        binding.freeContentBtn.setOnClickListener {
            presenter.onUnlockExtraTopicsClick()
        }

        // For Caribbean the free-content option and the full-version button are hidden, leaving
        // subscription and restore, plus the contact support button enabled below.
        if (appModule.config.appType == AppType.Caribbean) {
            binding.freeContentContainer.visibility = View.GONE
            binding.unlockFullVersionButton.visibility = View.GONE
        }

        binding.run {
            if (!appModule.accessService.isUnlockFreeContentOptionAvailable()) {
                freeContentContainer.visibility = View.GONE
            }

            // The description text depends on whether a subscription is configured, which matches
            // the subscription button being shown or hidden below.
            unlockFullVersionButton.setDescription(
                if (topicsSubscription != null)
                    getString(R.string.Unlock_full_version_description_if_subscription_present)
                else
                    getString(R.string.Unlock_full_version_description)
            )

            unlockFullVersionButton.setOnClickListener {
                onUnlockFullVersionClick()
            }

            if (topicsSubscription == null) {
                subscriptionButton.visibility = View.GONE
            } else {
                subscriptionButton.setButtonText(
                    getString(R.string.Subscribe_N_days, topicsSubscription.days)
                )
                subscriptionButton.setDescription(
                    getString(R.string.Subscription_description_format,
                    topicsSubscription.days)
                )
                subscriptionButton.setOnClickListener {
                    onSubscribeClick()
                }
            }

            restoreButton.setOnClickListener {
                onRestoreClick()
            }

            if (appModule.config.appType == AppType.Caribbean) {
                contactSupportButton.visibility = View.VISIBLE
                contactSupportButton.setOnClickListener {
                    // Opens a mail to the support address; this listener is set only when the
                    // button is made visible for Caribbean.
                    context.sendMail("support@company.example")
                }
            }

            loginButton.visibility =
                if (appModule.config.hasUserLogin) View.VISIBLE else View.GONE

            loginButton.setOnClickListener {
                presenter.onLoginButtonClick()
            }
        }
    }

    private fun onUnlockFullVersionClick() {
        setWaitScreen(true)
        // The success callback does nothing, because the outcome comes through purchaseResults;
        // errors go to handlePurchaseError, which hides the wait screen.
        disposable += inAppProducts.buyFullVersion(requireActivity()).subscribe({
        }, {
            handlePurchaseError(it)
        })
    }

    private fun onSubscribeClick() {
        setWaitScreen(true)
        disposable += inAppProducts.buySubscription(requireActivity()).subscribe({
        }, {
            handlePurchaseError(it)
        })
    }

    private fun onRestoreClick() {
        setWaitScreen(true)
        // Unlike buying, restoring delivers its result directly through this subscription.
        disposable += inAppProducts.restore().subscribe({
            handleRestoreResult(it)
        }, {
            handleRestoreError()
        })
    }

    private fun showProductDetails(productsDetails: ProductsDetails) {
        val purchasesInfo = appModule.config.purchasesInfo
        // Each product is matched by id against the configured full-version sku and the
        // subscription name, and a product matching neither is ignored. For example, a product
        // whose id equals the subscription name puts its price on the subscription button's
        // balloon. If topics or topicsSubscription is null, the safe call yields null and the
        // comparison fails for any non-null id.
        for (product in productsDetails.items) {
            if (product.productId == purchasesInfo.topics?.sku_v2) {
                binding.unlockFullVersionButton.setBalloonText(product.price)
            }
            if (product.productId == purchasesInfo.topicsSubscription?.name) {
                binding.subscriptionButton.setBalloonText(product.price)
            }
        }
    }

    private fun handleError() {
        setWaitScreen(false)
    }

    private fun handlePurchaseError(throwable: Throwable) {
        setWaitScreen(false)
        // An already-owned purchase is treated as a successful restoration, so dismissing its
        // dialog follows the same success path as a restore.
        if (throwable is InAppProducts.AlreadyOwnedException) {
            showMessage(
                getString(R.string.Success_restoration_message)
            ) { presenter.onSuccessMessageWasShowed() }
        } else {
            showMessage(getString(R.string.Failed_purchase_message)) {}
        }
    }

    private fun handleRestoreError() {
        setWaitScreen(false)
        showMessage(
            getString(R.string.Failed_restoration_message)
        ) {}
    }

    override fun onResume() {
        super.onResume()
        // Subscribing again on each resume fetches the prices anew; an error only hides the wait
        // screen and leaves the balloons as they were.
        productsDetails.set(inAppProducts.productsDetails().subscribe({
            showProductDetails(it)
        }, {
            handleError()
        }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the products instance created in onCreate, then drops the click subscriptions
        // and both stream subscriptions.
        inAppProducts.destroy()
        disposable.clear()
        purchaseResults.dispose()
        productsDetails.dispose()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        setWaitScreen(false)
        // The full version is checked first, so a result with both flags set shows only the
        // purchase message; with neither flag set, the wait screen is hidden and no dialog
        // appears.
        if (purchaseResult.isFullVersionPurchased) {
            showMessage(
                getString(R.string.Successful_purchase_message)
            ) { presenter.onSuccessMessageWasShowed() }
        } else if (purchaseResult.isSubscriptionPurchased) {
            // A missing subscriptionDays is shown as 0 days.
            showMessage(
                getString(
                    R.string.Successful_subscription_message,
                    purchaseResult.subscriptionDays ?: 0
                )
            ) { presenter.onSuccessMessageWasShowed() }
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        setWaitScreen(false)
        // Either flag counts as a successful restore; only a result with both flags false shows
        // the empty-purchases message.
        if (
                (purchaseResult.isFullVersionPurchased || purchaseResult.isSubscriptionPurchased)) {
            showMessage(
                getString(R.string.Success_restoration_message)
            ) { presenter.onSuccessMessageWasShowed() }
        } else {
            showMessage(
                getString(R.string.Restoration_empty_purchases_message)
            ) {}
        }
    }

    private fun setWaitScreen(set: Boolean) {
        // Keeps the main and wait screens mutually exclusive: true shows only the wait screen,
        // false shows only the main one.
        binding.screenMain.visibility = if (set) View.GONE else View.VISIBLE
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: String, listener: (() -> Unit) = {}) {
        // Hides the wait screen itself, so each dialog appears over the main screen even when the
        // caller has not reset it.
        setWaitScreen(false)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener.invoke() }
            .create()
            .show()
    }
}
