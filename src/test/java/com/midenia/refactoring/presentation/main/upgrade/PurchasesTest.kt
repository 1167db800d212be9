/*
 * Drives MainActivity's upgrade, purchase, restore, referral-share and user-login screens against
 * a per-test variant config. install builds AccessServiceImpl, AccessManager and
 * RevenuecatPurchaseService from that config and puts them into AppModule with it, so it must run
 * before main(). main builds the activity and wraps its presenter so every onUpdateMenu call is
 * counted in menuUpdates. Play billing items are seeded with listInStore and addTestPurchase,
 * RevenueCat with configureRevenueCat and its test packages or entitlements. Outcomes are read
 * from toasts, dialogs and AppModule's access service. One users server serves the whole class.
 */
package com.midenia.refactoring.presentation.main.upgrade

import com.midenia.theorytest.TheoryRun.idle
import com.midenia.theorytest.TheoryRun.waitFor
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.CarLiteEverything
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.LgvCpcEverything
import com.midenia.refactoring.data.config.LgvCpcPart1
import com.midenia.refactoring.data.config.LgvCpcPart2
import com.midenia.refactoring.data.config.MotoLiteEverything
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.PurchasesInfo
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.config.Subscription
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.purchase.RevenuecatPurchaseService
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.activity.MainContract
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.car.CarPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.main.upgrade.lgv.LgvPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.lgv_platinum.CaseStudiesPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.moto.MotoPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.puchase.PurchaseFragment
import com.midenia.refactoring.presentation.user.login.UserLoginFragment
import com.midenia.stubs.users.UsersServer
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AccessManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.revenuecat.purchases.Purchases
import io.reactivex.Notification
import org.robolectric.util.ReflectionHelpers
import com.revenuecat.purchases.PurchasesConfiguration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.midenia.refactoring.data.config.Config as AppConfig
import com.midenia.refactoring.presentation.main.putInAppModule

/**
 * Upgrade pages, purchases, restore, free content and user login, reached through MainActivity's
 * MenuRouter and Navigator. The configured variant sells nothing, so each test puts a config of
 * another variant into AppModule; the stores are the stand-ins, which sell nothing either.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class PurchasesTest {

    /**
     * Overrides only the variant, purchases info, payment-page, user-login and referral-limit
     * members and delegates every other Config member to ConfigImpl; the defaults give a variant
     * with no items, no new payment page, no login and no referral topics.
     */
    private class TestConfig(
        override val appType: AppType,
        override val purchasesInfo: PurchasesInfo = PurchasesInfo(),
        override val hasNewPaymentPage: Boolean = false,
        override val hasUserLogin: Boolean = false,
        override val maxNumberOfTopicsToUnlockByReferral: Int = 0
    ) : AppConfig by ConfigImpl

    companion object {
        /**
         * Started once for the class in startUsers and stopped in stopUsers, because login tests
         * need a running server.
         */
        private lateinit var users: UsersServer

        @BeforeClass
        @JvmStatic
        fun startUsers() {
            users = UsersServer.start(0)
            // The server's base address is published as users.api.url before any activity is
            // built, and cleared again after the class.
            System.setProperty("users.api.url", users.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopUsers() {
            users.stop()
            System.clearProperty("users.api.url")
        }
    }

    /**
     * Both are getters, re-evaluated on each use, so they always return what RuntimeEnvironment
     * and AppModule hold at that moment, including objects swapped in by install.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DeepRiverApplication
    private val module get() = app.getAppModule()
    /**
     * Counts onUpdateMenu calls made through the wrapper installed in main(); a successful restore
     * or login is expected to add exactly one.
     */
    private var menuUpdates = 0
    /**
     * Kept so tests can later drive the lifecycle, as in the pause, stop, restart, start, resume
     * sequences.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /**
     * RevenueCat is set up only by tests that call configureRevenueCat; resetting it after every
     * test keeps one test's packages and entitlements out of the next.
     */
    @After
    fun resetRevenueCat() = Purchases.resetForTest()

    /** Puts config and the access objects built from it into AppModule, as the app would build them. */
    private fun install(config: AppConfig) {
        // The objects are built in dependency order: access service from config and preferences,
        // access manager on top of it, and the purchase service on the access manager. All four
        // are put into AppModule together so screens see matching objects.
        val accessService = AccessServiceImpl(config, module.preferences)
        val accessManager = AccessManager(app, accessService, module.hptVideoRepo)
        putInAppModule("config", config)
        putInAppModule("accessService", accessService)
        putInAppModule("accessManager", accessManager)
        putInAppModule("purchaseService", RevenuecatPurchaseService(accessManager, module.analytics))
    }

    private fun main(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val presenter = activity.presenter
        // Kotlin interface delegation passes every presenter call to the original; only
        // onUpdateMenu is overridden, counting first and then calling through. route below calls
        // onMenuItemClick on this wrapper.
        activity.presenter = object : MainContract.Presenter by presenter {
            override fun onUpdateMenu() {
                menuUpdates++
                presenter.onUpdateMenu()
            }
        }
        return activity
    }

    private fun MainActivity.route(action: Action): Fragment? {
        // Routes through the presenter as a menu click would, idles, and returns the fragment now
        // in R.id.container, or null.
        presenter.onMenuItemClick(action)
        idle()
        return current()
    }

    private fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    private fun MainActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Reads the price label inside one buy item; buy clicks that same item's own button, so each
     * call acts on one tier.
     */
    private fun MainActivity.balloon(buyItem: Int) =
        findViewById<View>(buyItem)!!.findViewById<TextView>(R.id.buy_item_balloon)!!.text.toString()

    private fun MainActivity.buy(buyItem: Int) =
        findViewById<View>(buyItem)!!.findViewById<View>(R.id.buy_item_button)!!.performClick()

    /**
     * Null unless the latest dialog is an androidx AlertDialog that is still showing, so a dialog
     * dismissed in an earlier step does not count as a new one.
     */
    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun awaitDialog(text: String, thenOk: Boolean = false) {
        waitFor { dialogText() != null }
        assertEquals(text, dialogText())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Either choice closes the dialog, so dialogText is null again and a following awaitDialog
        // waits for the next dialog.
        if (thenOk) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() else dialog.dismiss()
        idle()
    }

    private fun awaitToast(text: String) {
        // ShadowToast keeps the latest toast text, so the wait passes on any toast shown so far
        // and the assertion checks that it is the expected one.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Adds store details for sku at price, with sku also passed as the third argument;
     * subscriptions get the period "P1M" and in-app items an empty one.
     */
    private fun listInStore(sku: String, price: String, type: String = BillingClient.SkuType.INAPP) =
        BillingClient.addTestSkuDetails(app, SkuDetails(sku, type, sku, price, if (type == BillingClient.SkuType.SUBS) "P1M" else ""))

    /**
     * Tests that price or sell through RevenueCat call this before main().
     */
    private fun configureRevenueCat() = Purchases.configure(PurchasesConfiguration.Builder(app, "test-key").build())

    /**
     * Three tiers, each adding a product: silver has Topics, gold adds CaseStudies, platinum adds
     * PracticalVideos.
     */
    private val silver = SkuInfo("pcv_silver", products = setOf(Product.Topics))
    private val gold = SkuInfo("pcv_gold", products = setOf(Product.Topics, Product.CaseStudies))
    private val platinum = SkuInfo("pcv_platinum", products = setOf(Product.Topics, Product.CaseStudies, Product.PracticalVideos))
    private val pcvLite = PurchasesInfo(silver = silver, gold = gold, platinum = platinum)

    @Test
    fun upgradePageShowsStorePricesBuyingIsCancelledAndRestoreFindsNothing() {
        install(TestConfig(AppType.PcvLite, pcvLite))
        // Only silver and gold are listed. Buying gold ends in a USER_CANCELED toast with the wait
        // screen hidden and nothing purchased, and restore finds nothing.
        listInStore("pcv_silver", "£1.99")
        listInStore("pcv_gold", "£3.99")
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgrade) is UpgradeFragment)
        waitFor { activity.balloon(R.id.gold_app_btn) == "£3.99" }
        assertEquals("£1.99", activity.balloon(R.id.silver_app_btn))

        activity.buy(R.id.gold_app_btn)
        awaitToast("Billing response code ${BillingClient.BillingResponseCode.USER_CANCELED}")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.screen_wait)!!.visibility)
        assertTrue(module.accessService.purchasedItems().items.isEmpty())
        assertTrue(module.accessService.hasLockedTopics())

        activity.click(R.id.restore_button)
        awaitDialog(app.getString(R.string.Restoration_empty_purchases_message))
    }

    @Test
    fun aPurchaseSetByTheTestIsRestoredUnlocksItsProductsAndUpdatesTheMenu() {
        install(TestConfig(AppType.PcvLite, pcvLite))
        listInStore("pcv_gold", "£3.99")
        listInStore("pcv_platinum", "£5.99")
        // A gold purchase is seeded before main(), so restore finds it and lists it under the
        // success message.
        BillingClient.addTestPurchase(app, "pcv_gold", BillingClient.SkuType.INAPP)
        val activity = main()
        activity.showUpgradeFragment()
        idle()
        assertTrue(activity.current() is UpgradeFragment)
        activity.click(R.id.restore_button)
        waitFor { dialogText() != null }
        assertTrue(dialogText()!!, dialogText()!!.startsWith(app.getString(R.string.Success_restoration_message) + "\n• pcv_gold"))
        awaitDialog(dialogText()!!, thenOk = true)

        // Confirming the restore updates the menu once, leaves the upgrade page, and unlocks
        // gold's two products.
        assertEquals(1, menuUpdates)
        assertFalse(activity.current() is UpgradeFragment)
        assertEquals(setOf(Product.Topics, Product.CaseStudies), module.accessService.purchasedItems().items)
        assertFalse(module.accessService.hasLockedTopics())

        assertTrue(activity.route(Action.ShowUpgrade) is UpgradeFragment)
        waitFor { activity.balloon(R.id.platinum_app_btn) == "£5.99" }
        // Reopened, the page shows gold as purchased instead of its price, while platinum still
        // shows its listed price.
        assertEquals(app.getString(R.string.Screens_purchased), activity.balloon(R.id.gold_app_btn))
    }

    /** The store's purchase screen stops and restarts the page; its result is then handled once. */
    @Test
    fun aPurchaseResultAfterTheUpgradePageRestartsIsShownOnce() {
        install(TestConfig(AppType.PcvLite, pcvLite))
        listInStore("pcv_gold", "£3.99")
        val activity = main()
        activity.route(Action.ShowUpgrade)
        waitFor { activity.balloon(R.id.gold_app_btn) == "£3.99" }
        // Blanking the balloon makes the next wait prove that the resume loaded the prices again
        // rather than reading text left from before the restart.
        activity.findViewById<View>(R.id.gold_app_btn)!!.findViewById<TextView>(R.id.buy_item_balloon)!!.text = ""
        controller.pause().stop().restart().start().resume()
        // The resume loads the prices again; buying waits for them, as the page's balloon shows.
        waitFor { activity.balloon(R.id.gold_app_btn) == "£3.99" }
        activity.buy(R.id.gold_app_btn)
        awaitToast("Billing response code ${BillingClient.BillingResponseCode.USER_CANCELED}")
        idle()
        // The cancelled result gives one toast in total, not one for each time the page started.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aPurchaseEventSendsItsPriceAsANumber() {
        // A price of 2.49 must reach the analytics VALUE parameter as the number 2.49.
        module.analytics.logEvent(PurchaseEvent("GPA.1", "GBP", 2.49, "car_all", "Car"))
        assertEquals(2.49, FirebaseAnalytics.getInstance(app).loggedEvents.last().params!!.get(FirebaseAnalytics.Param.VALUE))
    }

    @Test
    fun purchasePagerShowsPricesOnItsCardsAndAnUnlistedTierFailsToBuy() {
        // hasNewPaymentPage makes the upgrade-theory route show PurchaseFragment, whose pager has
        // 4 pages; only platinum is listed, so a buy button shows platinum's price.
        install(TestConfig(AppType.PcvLite, pcvLite, hasNewPaymentPage = true, maxNumberOfTopicsToUnlockByReferral = 2))
        listInStore("pcv_platinum", "£5.99")
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgradeTheory) is PurchaseFragment)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        assertEquals(4, pager.adapter!!.itemCount)
        waitFor { pager.findViewById<Button>(R.id.buy_button)?.text == app.getString(R.string.Screens_buy_for, "£5.99") }

        pager.setCurrentItem(1, false)
        idle()
        // ViewPager2 keeps a RecyclerView as child 0; the holder at adapter position 1 is the gold
        // page. Gold is not listed, so buying it fails with Failed_purchase_message and nothing is
        // purchased.
        val goldPage = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        goldPage.findViewById<Button>(R.id.buy_button)!!.performClick()
        awaitDialog(app.getString(R.string.Failed_purchase_message))
        assertTrue(module.accessService.purchasedItems().items.isEmpty())
        goldPage.findViewById<Button>(R.id.restore_button)!!.performClick()
        awaitDialog(app.getString(R.string.Restoration_empty_purchases_message))
    }

    @Test
    fun carPageShowsTheRevenueCatPriceBuyingFailsAndRestoreFindsNothing() {
        // The car page prices car_all from the RevenueCat package, £2.49 a month. Buying it fails
        // with a not-available toast, and topics stay locked.
        install(TestConfig(AppType.CarLite, PurchasesInfo(items = listOf(CarLiteEverything("car_all", setOf(Product.Topics))))))
        configureRevenueCat()
        Purchases.addTestPackage("car_all", "£2.49")
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgrade) is CarPurchaseFragment)
        waitFor { activity.text(R.id.price_text) == app.getString(R.string.Now_only_price_month, "£2.49") }

        activity.click(R.id.purchase_button)
        awaitToast("Purchase error: The product is not available for purchase.")
        assertTrue(module.accessService.hasLockedTopics())
        activity.click(R.id.restore_button)
        awaitDialog(app.getString(R.string.Restoration_empty_purchases_message))
    }

    @Test
    fun motoSubscriptionSetByTheTestIsRestoredAndUnlocksTopics() {
        install(TestConfig(AppType.MotoLite, PurchasesInfo(items = listOf(MotoLiteEverything("moto_all", setOf(Product.Topics))))))
        configureRevenueCat()
        // The "mcq" entitlement for moto_all is seeded before main(). Restore succeeds, confirming
        // updates the menu once and leaves the moto page, and topics are unlocked.
        Purchases.addTestEntitlement("mcq", "moto_all")
        val activity = main()
        activity.showUpgradeFragment()
        idle()
        assertTrue(activity.current() is MotoPurchaseFragment)
        activity.click(R.id.restore_button)
        waitFor { dialogText() != null }
        assertTrue(dialogText()!!, dialogText()!!.startsWith(app.getString(R.string.Success_restoration_message)))
        awaitDialog(dialogText()!!, thenOk = true)
        assertEquals(1, menuUpdates)
        assertFalse(activity.current() is MotoPurchaseFragment)
        assertFalse(module.accessService.hasLockedTopics())
    }

    @Test
    fun lgvPageShowsEachPartsPriceAndBuyingFails() {
        // Three LGV items, but only cpc1 and cpc2 have packages, so each part's text shows its own
        // price. Choosing item 2 and buying fails, and nothing is purchased.
        install(TestConfig(AppType.LgvLite, PurchasesInfo(items = listOf(
            LgvCpcPart1("cpc1", setOf(Product.Topics)), LgvCpcPart2("cpc2", setOf(Product.CaseStudies)),
            LgvCpcEverything("cpc_all", setOf(Product.Topics, Product.CaseStudies))))))
        configureRevenueCat()
        Purchases.addTestPackage("cpc1", "£3.00")
        Purchases.addTestPackage("cpc2", "£4.00")
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgrade) is LgvPurchaseFragment)
        waitFor { activity.text(R.id.purchase_item_2_text_3) == app.getString(R.string.CPC_Part_2_Price, "£4.00") }
        assertEquals(app.getString(R.string.CPC_Part_1_Price, "£3.00"), activity.text(R.id.purchase_item_1_text_3))

        activity.click(R.id.purchase_item_2)
        activity.click(R.id.purchase_button)
        awaitToast("Purchase error: The product is not available for purchase.")
        assertTrue(module.accessService.purchasedItems().items.isEmpty())
    }

    @Test
    fun caseStudiesPageFailsToBuyWithoutASubscriptionProduct() {
        // Only a case-studies SKU is configured and RevenueCat has no packages, so buying fails
        // with Failed_purchase_message and caseStudies stays false.
        install(TestConfig(AppType.LgvPlatinum, PurchasesInfo(caseStudies = SkuInfo("lgv_cs", products = setOf(Product.CaseStudies)))))
        configureRevenueCat()
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgradeTheory) is CaseStudiesPurchaseFragment)
        activity.click(R.id.purchase_button)
        awaitDialog(app.getString(R.string.Failed_purchase_message))
        assertFalse(module.accessService.purchasedItems().caseStudies)
    }

    @Test
    fun hptUpgradeShowsThePlatinumPriceAndRestoreFindsNothing() {
        // The HPT platinum SKU's listed price appears in the platinum balloon, and restore finds
        // nothing.
        install(TestConfig(AppType.HptFull, PurchasesInfo(platinum = SkuInfo("hpt_platinum", products = setOf(Product.HptVideoPlatinum)))))
        listInStore("hpt_platinum", "£6.99")
        val activity = main()
        assertTrue(activity.route(Action.ShowUpgrade) is UpgradeHptFragment)
        waitFor { activity.balloon(R.id.platinum_app_btn) == "£6.99" }
        activity.click(R.id.restore_button)
        awaitDialog(app.getString(R.string.Restoration_empty_purchases_message))
    }

    @Test
    fun inAppPurchasePageShowsPricesFailsAnUnlistedSubscriptionAndOpensLogin() {
        // The full version is listed at €9.99 but the 30-unit subscription is not, so buying the
        // subscription fails and topics stay locked. With hasUserLogin set, the login button opens
        // UserLoginFragment.
        install(TestConfig(AppType.Cbr, PurchasesInfo(topics = SkuInfo("cbr_full", products = setOf(Product.Topics)),
            topicsSubscription = Subscription("cbr_30", 30)), hasUserLogin = true))
        listInStore("cbr_full", "€9.99")
        val activity = main()
        activity.showInAppPurchase()
        idle()
        assertTrue(activity.current() is InAppPurchaseFragment)
        waitFor { activity.balloon(R.id.unlock_full_version_button) == "€9.99" }

        activity.buy(R.id.subscription_button)
        awaitDialog(app.getString(R.string.Failed_purchase_message))
        assertTrue(module.accessService.hasLockedTopics())
        activity.click(R.id.restore_button)
        awaitDialog(app.getString(R.string.Restoration_empty_purchases_message))

        activity.click(R.id.login_button)
        idle()
        assertTrue(activity.current() is UserLoginFragment)
    }

    @Test
    fun aPurchaseCompletedAfterTheInAppPageRestartsShowsOneDialog() {
        install(TestConfig(AppType.Cbr, PurchasesInfo(topics = SkuInfo("cbr_full", products = setOf(Product.Topics)))))
        val activity = main()
        activity.showInAppPurchase()
        idle()
        // The page goes through a full stop and restart before the result arrives.
        controller.pause().stop().restart().start().resume()
        // The dialog count is taken after the restart, so exactly one new dialog means the
        // injected result was handled once.
        val dialogs = ShadowDialog.getShownDialogs().size
        // Reads the private inAppProducts field of the current fragment and pushes a full-version
        // purchase straight into its result subject.
        val store = ReflectionHelpers.getField<InAppProductsImpl>(activity.current(), "inAppProducts")
        store.purchaseResultSubject.onNext(Notification.createOnNext(
            PurchaseResult(mutableListOf(PurchasedItem("cbr_full", null, "GPA.1"))).apply { isFullVersionPurchased = true }))
        idle()
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun sharePageInviteSharesTheReferralLink() {
        // A referral limit of 2 means there are topics to unlock, so nothing_to_unlock stays
        // hidden.
        install(TestConfig(AppType.PcvLite, maxNumberOfTopicsToUnlockByReferral = 2))
        val activity = main()
        assertTrue(activity.route(Action.ShowUnlockTopicsForFree) is ShareFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nothing_to_unlock)!!.visibility)
        activity.buy(R.id.invite_friends_button)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The invite starts a chooser whose inner intent carries the store link for this package
        // with a referrer parameter.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=${app.packageName}&referrer="))
    }

    @Test
    fun userLoginRefusesWrongCredentialsAndSignsInWithRightOnes() {
        // The account expires 86,400,000 ms (24 hours) after now. A wrong password gives a toast,
        // keeps the login form and leaves the user signed out; the right one hides the form, signs
        // in, marks full topics purchased and updates the menu once.
        users.addUser("driver@example.com", "right-password", "Driver", System.currentTimeMillis() + 86_400_000)
        val activity = main()
        assertTrue(activity.route(Action.ShowUserLogin) is UserLoginFragment)
        activity.findViewById<EditText>(R.id.email)!!.setText("driver@example.com")
        activity.findViewById<EditText>(R.id.password)!!.setText("wrong-password")
        activity.click(R.id.submit)
        awaitToast("Wrong e-mail or password")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_container)!!.visibility)
        assertFalse(module.userRepo.isSignedIn())

        activity.findViewById<EditText>(R.id.password)!!.setText("right-password")
        activity.click(R.id.submit)
        waitFor { activity.findViewById<View>(R.id.login_container)!!.visibility == View.GONE }
        assertTrue(module.userRepo.isSignedIn())
        assertTrue(module.accessManager.fullTopicsWerePurchased)
        assertEquals(1, menuUpdates)
    }
}
