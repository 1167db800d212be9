/*
 * Builds the upgrade screen: a swipeable pager of three paid tiers plus an optional free-content
 * page, with one indicator icon per page, and acts as the View side of the purchase presenter
 * contract. The presenter is built from app module services and calls back into this fragment to
 * fill in prices, mark owned tiers, toggle the wait overlay, launch billing intents and show
 * result dialogs. Taps from the adapter arrive through the Listener callbacks and are forwarded to
 * the presenter. Facebook sharing is the exception: the fragment runs the share dialog itself, and
 * on success unlocks content through the access manager before telling the presenter. The tier
 * items are created in onViewCreated and later changed in place, so presenter callbacks that touch
 * them need onViewCreated to have run first, or the lateinit fields throw.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.ReferralInvitePressed
import com.midenia.refactoring.data.analytics.ShareOnFacebookPressed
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
import com.midenia.refactoring.utils.ShareUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentUpgradeBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

/**
 * Supplies the presenter and binding types to HeaderFragment and receives both presenter callbacks
 * and adapter click callbacks.
 */
class PurchaseFragment : HeaderFragment<PurchaseContract.Presenter, FragmentUpgradeBinding>(),
    PurchaseContract.View,
    Listener {

    /**
     * Built when the fragment is constructed and given this fragment as its Listener, so buy,
     * restore, share and invite taps all come back here.
     */
    private val adapter = UpgradeAdapter(this)

    /**
     * Read from remote config in onViewCreated; getSku uses it to decide which SKU identifies each
     * tier when store prices are matched.
     */
    private var subInsteadPurchase = false

    /**
     * The share dialog reports its result through this manager, which is created and registered in
     * onViewCreated.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog

    /**
     * Kept as fields because setPurchasedItems and showPurchasePrices change these same objects
     * after the adapter already holds them, and then call notifyDataSetChanged to redraw.
     */
    private lateinit var platinumItem: PlatinumItem
    private lateinit var goldItem: GoldItem
    private lateinit var silverItem: SilverItem

    override fun createPresenter(navigator: Navigator): PurchaseContract.Presenter {
        return PurchasePresenter(
            this,
            navigator,
            appModule.accessService,
            appModule.inAppProducts(requireContext()),
            appModule.referralService,
            appModule.config
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUpgradeBinding =
        FragmentUpgradeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()

        // requireArguments throws if no arguments bundle is set; newInstance always sets one.
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }

        subInsteadPurchase = appModule.remoteConfig.subscriptionInsteadPurchase()

        val appType = appModule.config.appType
        val isHptLite = appType == AppType.HptLite

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // A successful share unlocks videos in the HptLite app and an extra topic in every other
        // app type; cancel and error are ignored.
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                if (isHptLite) {
                    unlockVideosBySharing()
                } else {
                    unlockTopicBySharing()
                }
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })

        platinumItem = createPlatinumItem(appType)
        goldItem = createGoldItem(appType)
        silverItem = createSilverItem(appType)

        val numberOfTopics = appModule.config.numberOfTopicsToUnlockBySharing
        // Sharing counts as available if either topic sharing is allowed by the access service or
        // the config allows unlocking videos by sharing.
        val shareAvailable =
            appModule.accessService.isShareOptionForTopicsAvailable() || appModule.config.canUnlockVideosBySharing
        val referralInviteAvailable = appModule.accessService.isReferralOptionAvailable()
        val freeContentTextDescription = resources.getQuantityString(
            R.plurals.sharing_unlock_N_topic,
            numberOfTopics,
            numberOfTopics
        )
        val inviteDescription =
            ShareUtil.inviteFriendsButtonDescription(requireContext(), appModule.config.appType)
        val freeContentItem =
            FreeContentItem(
                shareDescription = freeContentTextDescription,
                inviteDescription,
                shareAvailable,
                referralInviteAvailable
            )

        // The free-content page is only added when at least one of its two options can be used, so
        // the pager holds three or four pages.
        val items =
            if (referralInviteAvailable || shareAvailable) {
                listOf(platinumItem, goldItem, silverItem, freeContentItem)
            } else {
                listOf(platinumItem, goldItem, silverItem)
            }

        val icons = arrayOf(binding.ic1, binding.ic2, binding.ic3, binding.ic4)

        // One icon per page: with three items, indices 0 to 2 stay visible and the fourth icon is
        // hidden because 3 > 2.
        for (i in icons.indices) {
            icons[i].isVisible = !(i > items.size - 1)
        }

        adapter.setItems(items)
        binding.viewPager.adapter = adapter
        // Marks only the icon whose index equals the selected page as selected.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                icons.forEachIndexed { index, icon -> icon.isSelected = index == position }
            }
        })
    }

    /**
     * Car and moto apps get one feature text and all other app types get another; the price starts
     * empty and the purchased flag false until the presenter reports them.
     */
    private fun createPlatinumItem(appType: AppType): PlatinumItem {
        val description = getString(R.string.Platinum_description_new)

        val features =
            if (appType.isCar() || appType.isMoto()) {
                getString(R.string.Platinum_features_car_moto)
            } else {
                getString(R.string.Platinum_features_lgv_pcv)
            }

        return PlatinumItem("", description, features, false)
    }

    private fun createGoldItem(appType: AppType): GoldItem {
        val description = getString(R.string.Platinum_description_new)

        val features =
            if (appType.isCar() || appType.isMoto()) {
                getString(R.string.Gold_features_car_moto)
            } else {
                getString(R.string.Gold_features_lgv_pcv)
            }

        return GoldItem("", description, features, false)
    }

    private fun createSilverItem(appType: AppType): SilverItem {
        val description = getString(R.string.Platinum_description_new)

        val features =
            if (appType.isCar() || appType.isMoto()) {
                getString(R.string.Silver_features_car_moto)
            } else {
                getString(R.string.Silver_features_lgv_pcv)
            }

        return SilverItem("", description, features, false)
    }

    override fun openPlatinumInStore(packageName: String) {
        launchPlayStore(requireContext(), packageName)
    }

    override fun setPurchasedItems(purchasedProducts: AccessService.PurchasedProducts) {
        val products = purchasedProducts.items

        // A tier counts as owned only if every product configured for it is among the purchased
        // items. For example, with purchases {a, b, c}, a tier needing {a} is owned and one
        // needing {a, d} is not. If the tier has no config, the empty set makes containsAll true.
        val silverItems = appModule.config.purchasesInfo.silver?.products ?: emptySet()
        if (products.containsAll(silverItems)) {
            silverItem.setPurchased(true)
        }

        val goldItems = appModule.config.purchasesInfo.gold?.products ?: emptySet()
        if (products.containsAll(goldItems)) {
            goldItem.setPurchased(true)
        }

        val platinumItems = appModule.config.purchasesInfo.platinum?.products ?: emptySet()
        if (products.containsAll(platinumItems)) {
            platinumItem.setPurchased(true)
        }

        // Flags are only ever set to true here, so a tier already marked owned stays marked.
        adapter.notifyDataSetChanged()
    }

    override fun showPurchasePrices(items: List<ProductInfo>) {
        val purchasesInfo = appModule.config.purchasesInfo
        // Each tier's SKU is worked out once, before the loop; a missing tier becomes an empty
        // string.
        val silver = purchasesInfo.silver.getSku()
        val gold = purchasesInfo.gold.getSku()
        val platinum = purchasesInfo.platinum.getSku()

        // A product that matches no tier is skipped. Branches are checked in order, so if two
        // tiers resolve to the same SKU, only silver (or gold before platinum) gets the price.
        items.forEach {
            when (it.productId) {
                silver -> {
                    silverItem.setPrice(it.getPriceText())
                }
                gold -> {
                    goldItem.setPrice(it.getPriceText())
                }
                platinum -> {
                    platinumItem.setPrice(it.getPriceText())
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * With subInsteadPurchase on, the subscription SKU is used when it is set and sku_v2 when it
     * is null; otherwise sku_v2 is always used.
     */
    private fun SkuInfo?.getSku(): String {
        return when {
            this == null -> ""
            subInsteadPurchase -> subSku ?: sku_v2
            else -> sku_v2
        }
    }

    /**
     * One-off products show the bare price. Subscriptions show the price, a slash, then the period
     * text that iso8601PeriodToString builds from the product's ISO 8601 period.
     */
    private fun ProductInfo.getPriceText(): String {
        return when (val productType = type) {
            InApp -> {
                price
            }
            is Subs -> {
                "$price/${iso8601PeriodToString(productType.period)}"
            }
        }
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.isVisible = set
    }

    /**
     * Launches the billing flow with request code 1001. If the intent can no longer be sent, the
     * user sees the purchase failure dialog instead.
     */
    override fun startBuyIntent(intent: PendingIntent) {
        try {
            startIntentSenderForResult(intent.intentSender, 1001, Intent(), 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            showPurchaseError()
        }
    }

    override fun showPurchaseError() {
        setWaitScreen(false)

        val message = getString(R.string.Failed_purchase_message)
        showMessage(message, listener = {})
    }

    /**
     * Tiers are matched by sku_v2 only, with silver checked first.
     */
    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        val purchasesInfo = appModule.config.purchasesInfo
        val message =
            when (item.productId) {
                purchasesInfo.silver?.sku_v2 -> {
                    getString(R.string.Successful_purchase_message)
                }
                purchasesInfo.platinum?.sku_v2 -> {
                    getString(R.string.Successful_buy_platinum_pack_message)
                }
                purchasesInfo.gold?.sku_v2 -> {
                    getString(R.string.Successful_buy_gold_pack_message)
                }
                else -> null
            }

        // The presenter is told exactly once either way: after the user presses OK, or at once
        // when the product matched no tier and no dialog is shown.
        message?.let {
            showMessage(it, listener = { presenter.onSuccessMessageWasShowed() })
        } ?: presenter.onSuccessMessageWasShowed()
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)

        val baseMessage = getString(R.string.Success_restoration_message)
        // The result is the base text followed by one line per item, such as "• Title
        // (orderId=123)". The product id is used when the title is null.
        val message =
            baseMessage + items.joinToString("\n", prefix = "\n") {
                "• " + (it.title ?: it.productId) + " (orderId=" + it.orderId + ")"
            }

        // The presenter hears about success only after the dialog's OK button is pressed.
        showMessage(message, listener = { presenter.onSuccessMessageWasShowed() })
    }

    override fun showFailedRestorationMessage() {
        setWaitScreen(false)

        val message = getString(R.string.Failed_restoration_message)
        showMessage(message, listener = {})
    }

    override fun showEmptyRestorationMessage() {
        val message = getString(R.string.Restoration_empty_purchases_message)
        showMessage(message, listener = {})
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // The plural form is picked by count, and count is also passed in as the number that is
        // shown.
        val message = resources.getQuantityString(R.plurals.Consume_all_products_message, count, count)
        showMessage(message)
    }

    override fun shareUrl(url: Uri) {
        ShareUtil.shareUrl(requireActivity(), url)
    }

    /**
     * Called by the share dialog callback after a successful share.
     */
    fun unlockTopicBySharing() {
        appModule.accessManager.extraTopicWasUnlockedBySharing()
        presenter.onShareLink()
    }

    /**
     * Called by the share dialog callback after a successful share.
     */
    fun unlockVideosBySharing() {
        appModule.accessManager.extraVideosWereUnlockedBySharing()
        presenter.onShareLink()
    }

    /**
     * Always hides the wait overlay before showing the dialog. The listener runs only when OK is
     * pressed, not when the dialog is dismissed any other way.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)

        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener() }
            .create()
            .show()
    }

    /**
     * Platinum is passed to the presenter with the activity alone. Gold and silver pass their
     * SkuInfo, so a tier with no config does nothing when tapped. Tapping the free-content page
     * does nothing.
     */
    override fun onBuyClick(item: ScrollableItem) {
        when (item) {
            is PlatinumItem -> {
                presenter.onPlatinumClick(requireActivity())
            }
            is GoldItem -> {
                appModule.config.purchasesInfo.gold?.let { presenter.onBuyItemClick(requireActivity(), it) }
            }
            is SilverItem -> {
                appModule.config.purchasesInfo.silver?.let { presenter.onBuyItemClick(requireActivity(), it) }
            }
            is FreeContentItem -> {
            }
        }
    }

    override fun onRestoreClick() {
        presenter.onRestoreClick()
    }

    /**
     * The analytics event is logged even when the Facebook share dialog cannot be shown and
     * nothing else happens.
     */
    override fun onShareClick() {
        appModule.analytics.logEvent(ShareOnFacebookPressed)

        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(createShareLink())
        }
    }

    /**
     * HPT app types share a fixed store link; all other types get a link chosen by app type.
     */
    private fun createShareLink(): ShareLinkContent {
        val appType = appModule.config.appType
        return if (appType.isHpt()) createLinkForHpt() else createLinkForTheoryTest()
    }

    private fun createLinkForTheoryTest(): ShareLinkContent {
        val appType = appModule.config.appType
        // Car apps are checked first, then Cbr. Anything else falls back to the store page for
        // this app's own package name.
        val urlString =
            when {
                appType.isCar() -> {
                    "http://app-home.example/app-home-theory/"
                }
                appType == AppType.Cbr -> {
                    "https://nl-app.example/top-app-nl/"
                }
                else -> {
                    "https://play.google.com/store/apps/details?id=" + context?.applicationContext?.packageName
                }
            }

        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(urlString))
            .build()
    }

    private fun createLinkForHpt(): ShareLinkContent {
        val urlString = "https://play.google.com/store/apps/details?id=com.deepriver.videolite"

        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(urlString))
            .build()
    }

    override fun onInviteClick() {
        appModule.analytics.logEvent(ReferralInvitePressed)
        presenter.onShareDynamicLinkClick()
    }

    companion object {
        private const val withBackKey = "withBackKey"

        /**
         * Stores the back-button flag in the arguments bundle that onViewCreated reads. The
         * default is false, so the header shows no back button.
         */
        fun newInstance(withBack: Boolean = false): PurchaseFragment {
            return PurchaseFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(withBackKey, withBack)
                    }
            }
        }
    }
}
