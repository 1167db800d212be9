/*
 * Runs the app's main screen: a navigation drawer built from presenter-supplied menu data, next to
 * a fragment container that the navigation methods fill. onCreate builds a MenuRouter and a
 * MainPresenter, wires a Groupie adapter into the drawer list, then hands control to the
 * presenter. The presenter drives the screen through the view methods, such as setMenuItems,
 * showMenuIntroItem and the show* screens, while drawer clicks and lifecycle callbacks flow back
 * to it. Screens opened by addFragment share one named back stack, which replaceFragment empties
 * before installing a new base screen.
 */
package com.midenia.refactoring.presentation.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.midenia.refactoring.data.analytics.ScreenViewEvent
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.menu.model.ChildMenuItemInfo
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.ExpandableMenuItemInfo
import com.midenia.refactoring.data.menu.model.FeedbackMenuItemInfo
import com.midenia.refactoring.data.menu.model.LanguageMenuItemInfo
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.menu.model.Separator
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.hpt.HptActivity
import com.midenia.refactoring.presentation.hpt.statistics.HptStatisticsFragment
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.login.LoginFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.insurance.quote.QuoteFragment
import com.midenia.refactoring.presentation.insurance.register.RegisterFragment
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.case_studies.simple.CaseStudiesFragment
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.menu.MenuListener
import com.midenia.refactoring.presentation.main.menu.v1.ChildMenuItem
import com.midenia.refactoring.presentation.main.menu.v1.ExpandableMenuItem
import com.midenia.refactoring.presentation.main.menu.v1.FeedbackMenuItem
import com.midenia.refactoring.presentation.main.menu.v1.LanguageItem
import com.midenia.refactoring.presentation.main.menu.v1.RegularMenuItem
import com.midenia.refactoring.presentation.main.menu.v1.SeparatorItem
import com.midenia.refactoring.presentation.main.practical_test_page.PracticalVideoFragment
import com.midenia.refactoring.presentation.main.practice.settings.PracticeSettingsFragment
import com.midenia.refactoring.presentation.main.privacy.PrivacyPolicyFragment
import com.midenia.refactoring.presentation.main.settings.select_country.SelectCountryFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.UpgradeLauncher
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.presentation.test.TestNavigator
import com.midenia.refactoring.presentation.test.results.QuestionsResultsFragment
import com.midenia.refactoring.presentation.user.login.UserLoginFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.ShareUtil
import com.midenia.refactoring.utils.openFacebookPage
import com.midenia.refactoring.utils.sendMail
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.Injection
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.databinding.ActivityMainBinding
import com.midenia.theorytest.ui.activities.BaseTestActivity
import com.midenia.theorytest.utils.Utils
import com.facebook.share.model.AppInviteContent
import com.facebook.share.widget.AppInviteDialog
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.groupiex.plusAssign

/**
 * One object acts as the presenter's view, as the navigator for several feature areas and as the
 * drawer's listener, so both MenuRouter and MainPresenter are given the activity itself.
 */
class MainActivity : BaseActivity(), Navigator, TestNavigator, InsuranceNavigator,
    MainContract.View, MenuListener, MenuRouter.Listener {

    /**
     * Assigned in onCreate after super.onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Holds the drawer rows; setMenuItems clears and refills it, and showMenuIntroItem reads
     * positions from it.
     */
    private lateinit var groupAdapter: GroupieAdapter

    /**
     * Set in onCreate, before onStart, onResume, onPause and onDestroy forward to it.
     */
    lateinit var presenter: MainContract.Presenter

    /**
     * Every addFragment entry carries this name, so replaceFragment can pop all of them with one
     * inclusive pop.
     */
    private val mainBackStackName = "mainBackStack"

    /**
     * Only ChildMenuItem and RegularMenuItem rows carry an action for the presenter; the drawer
     * closes after any click, including rows with no action.
     */
    private val onItemClickListener = OnItemClickListener { item, _ ->

        if (item is ChildMenuItem) {
            presenter.onMenuItemClick(item.action)
        }
        else if (item is RegularMenuItem) {
            presenter.onMenuItemClick(item.action)
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // appModule is read here before super.onCreate runs, so it must already be usable at this
        // point.
        val menuRouter = MenuRouter(
            this,
            this,
            Injection.provideUserInteractor(this),
            appModule.analytics,
            appModule.config
        )

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Built after setContentView, so view calls the presenter makes from its onCreate can
        // already use binding.
        presenter = MainPresenter(
            this,
            this,
            appModule.purchaseService,
            appModule.menuRepository,
            appModule.config,
            menuRouter,
            appModule.introInteractor,
            appModule.hptVideoRepo,
            appModule.userRepo,
            appModule.accessManager,
            appModule.referralService
        )

        binding.drawerList.layoutManager = LinearLayoutManager(this)

        // The click listener is attached before the adapter reaches the list, so no row is ever
        // shown without it.
        groupAdapter = GroupieAdapter().apply { setOnItemClickListener(onItemClickListener) }

        binding.drawerList.adapter = groupAdapter

        // Passes true when the activity is being restored from saved state and false on a fresh
        // start.
        presenter.onCreate(savedInstanceState != null)
    }

    /**
     * New intents without the test id extra do nothing beyond the base handling.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A finished test's review comes back here with the id its results were saved under.
        if (intent.hasExtra(BaseTestActivity.TEST_ID_KEY)) showQuestionsResults(intent.getIntExtra(BaseTestActivity.TEST_ID_KEY, 0))
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * The presenter handles the item first; the drawer then closes whatever the item did.
     */
    override fun onItemClick(item: MenuItem) {
        presenter.onItemClick(item)
        updateDrawerList()
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onItemSwitchChanged(item: MenuItem, isChecked: Boolean) {
        presenter.onSwitchChanged(item, isChecked)
    }

    /**
     * The language is stored and applied to the application context, then restartApp relaunches
     * through LaunchActivity so the new locale is used.
     */
    override fun onLanguageSelected(lang: String) {
        LocalizationUtil.setLanguage(this, lang)
        LocalizationUtil.applyLanguage(applicationContext, lang)
        restartApp()
    }

    override fun onEmailContactClick() {
        sendMail(this, appModule.config.supportMail)
    }

    override fun onRateClick() {
        startReviewFlow(this, this)
    }

    override fun onFacebookClick() {
        openFacebookPage(this)
    }

    override fun onTwitterClick() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UriTwitter))))
    }

    override fun showQuestionsResults(testId: Int) {
        addFragment(QuestionsResultsFragment.newInstance(testId))
    }

    override fun showIntroductionHptFragment() {
        startActivity(HptActivity.intentForIntroduction(this))
    }

    /**
     * Rebuilds the drawer from scratch on each call. Expandable infos become a collapsible group
     * whose children are ChildMenuItem rows, single infos become RegularMenuItem, and Separator
     * and FeedbackMenuItemInfo are matched by equality. A ChildMenuItemInfo at top level is
     * skipped, since children are only drawn inside their parent, and any other type is dropped.
     * For example, [expandable with 2 children, Separator, single] yields 3 top-level groups: 3
     * rows while collapsed, 5 once expanded.
     */
    override fun setMenuItems(items: List<DrawerItemInfo>) {

        groupAdapter.clear()

        items.forEach { item ->

            if (item is ExpandableMenuItemInfo) {

                // An ExpandableGroup starts collapsed, so only its header counts toward adapter
                // positions until it is expanded.
                groupAdapter += ExpandableGroup(ExpandableMenuItem(item.text, item.iconRes)).apply {
                    item.children.forEach {
                        add(ChildMenuItem(
                            it.text,
                            it.iconRes,
                            it.action
                        ))
                    }
                }

            } else if (item is SingleMenuItemInfo) {

                groupAdapter += RegularMenuItem(
                    item.text,
                    item.iconRes,
                    item.balloonText,
                    item.action
                )

            } else if (item == Separator) {
                groupAdapter += SeparatorItem()
            } else if (item is ChildMenuItemInfo) {
                // do nothing
            } else if (item == FeedbackMenuItemInfo) {
                groupAdapter += FeedbackMenuItem(this)
            } else if (item is LanguageMenuItemInfo) {
                groupAdapter += LanguageItem(item.currentLang, this)
            }
        }
    }

    /**
     * The wait screen and the drawer layout are shown in turn: exactly one of them is visible at a
     * time.
     */
    override fun showWaitScreen(visible: Boolean) {
        binding.screenWait.visibility = if (visible) View.VISIBLE else View.GONE
        binding.drawerLayout.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * The day count is formatted into the message string.
     */
    override fun showSubscriptionExpiredMessage(subscriptionDays: Int) {
        val message = getString(R.string.Subscription_expired_message, subscriptionDays)
        showMessage(message)
    }

    /**
     * Uses the link-enabled dialog so that HTML links in the message can be tapped.
     */
    override fun showDateManipulationMessage() {
        val message = getString(R.string.Date_manipulation_message)
        createMessageWithLink(message)
            .setPositiveButton(R.string.OK, null)
            .show()
    }

    override fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.OK, null)
            .show()
    }

    /**
     * Points an intro overlay at drawer row index, opening the drawer and scrolling first when
     * needed. An arg of 0 means the title takes no argument; otherwise arg is a string resource
     * formatted into stringId. The delay grows by 50 ms for each step taken, e.g. with the drawer
     * closed and index 12 past the last fully visible row 8, both steps run and the delay is 100
     * ms.
     */
    override fun showMenuIntroItem(index: Int, stringId: Int, arg: Int) {

        // Expand every group first so the children take part in adapter positions; index is taken
        // as a position in this fully expanded list.
        // Walked from the end, so the rows a group inserts never shift a position still to visit.
        for (i in groupAdapter.itemCount - 1 downTo 0) {
            val group: Group = groupAdapter.getGroupAtAdapterPosition(i)
            if (group is ExpandableGroup) {
                group.isExpanded = true
            }
        }

        var delay = 0L

        // Opened without animation, so the short delay is enough for the rows to be laid out.
        if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.openDrawer(Gravity.START, false)
            delay += 50
        }

        val layoutManager = binding.drawerList.layoutManager as LinearLayoutManager

        // Scrolling is only needed when the target lies below the last row that is fully on
        // screen.
        if (layoutManager.findLastCompletelyVisibleItemPosition() < index) {
            binding.drawerList.scrollToPosition(index)
            delay += 50
        }

        val title = if (arg == 0) getString(stringId) else getString(stringId, getString(arg))

        // Wait for the drawer to open and the list to scroll before pointing at the item
        binding.root.postDelayed({

            // If no view holder exists yet at that position, nothing is shown and the presenter's
            // close callback is not called.
            binding.drawerList.findViewHolderForAdapterPosition(index)?.itemView?.let {
                IntroView.showIntroView(
                    this,
                    it,
                    title,
                    false
                ) {
                    // Dismissing the overlay reports back to the presenter through onIntroClosed.
                    presenter.onIntroClosed()
                }
            }

        }, delay)
    }

    override fun closeIntro() {
        IntroView.closeIntroView(this)
    }

    override fun showHptDownloadFinished() {

        Snackbar
            .make(binding.root, getString(R.string.HPT_Videos_downloaded), Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * The error text is formatted into the localized failure message shown in the snackbar.
     */
    override fun showHptDownloadError(error: String) {

        val message = getString(R.string.HPT_Videos_download_failed, error)

        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showHptDownloadWifiConfirmation() {
        appModule.assetPackManager.showCellularDataConfirmation(this)
    }

    override fun shareUrl(url: Uri) {
        ShareUtil.shareUrl(this, url)
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only this path logs the menu screen view; opening the drawer by swiping does not pass
     * through here.
     */
    override fun showMenu() {
        appModule.analytics.logEvent(ScreenViewEvent("menu_main"))
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun updateMenu() {
        presenter.onUpdateMenu()
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops it from being swiped open until
     * unlockMenuDrawer runs.
     */
    override fun lockMenuDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun unlockMenuDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Pops the top entry of the fragment back stack, returning to the screen shown before the last
     * addFragment.
     */
    override fun back() {
        supportFragmentManager.popBackStack()
    }

    override fun showTutorial() {
        presenter.startIntro()
    }

    /**
     * The help dialog receives three string arrays: the lite intro, the full intro and their
     * titles.
     */
    override fun showHelpIntro() {
        HelpDialogFragment.show(
            this,
            supportFragmentManager,
            resources.getStringArray(R.array.IntroLite),
            resources.getStringArray(R.array.Intro),
            resources.getStringArray(R.array.IntroTitles)
        )
    }

    override fun handleMenuIntroItem(item: MenuIntroItem) {
        presenter.handleMenuIntroItem(item)
    }

    /**
     * A new ArrayList copy of the selected topics is handed to the fragment.
     */
    override fun showPracticeSettings(selectedTopics: List<Int>) {
        addFragment(PracticeSettingsFragment.newInstance(ArrayList(selectedTopics)))
    }

    override fun showUpgradeFragment() {
        addFragment(UpgradeLauncher.newPaymentPage(appModule.config, true))
    }

    override fun showUpgradeHptFragment() {
        addFragment(UpgradeHptFragment.newInstance(true))
    }

    /**
     * Goes through replaceFragment, so earlier added screens are dropped and case studies becomes
     * the base screen.
     */
    override fun showCaseStudiesMenuFragment() {
        replaceFragment(CaseStudiesFragment.newInstance())
    }

    override fun showShareFragment() {
        addFragment(ShareFragment.newInstance(true))
    }

    override fun showInAppPurchase() {
        addFragment(InAppPurchaseFragment.newInstance(true))
    }

    override fun showPrivacyPolicy() {
        addFragment(PrivacyPolicyFragment.newInstance())
    }

    /**
     * Builds a Facebook app invite from the app link and preview image stored as string resources.
     */
    override fun inviteFriendByFacebook() {
        val dialog = AppInviteDialog(this)
        val content = AppInviteContent.Builder()
            .setApplinkUrl(getString(R.string.facebook_app_link))
            .setPreviewImageUrl(getString(R.string.ShareImageLink))
            .build()
        dialog.show(content)
    }

    /**
     * Finishes this activity after starting LaunchActivity, so its fragment back stack is not
     * kept.
     */
    override fun restartApp() {
        startActivity(Intent(this, LaunchActivity::class.java))
        finish()
    }

    override fun showLoginFragment() {
        addFragment(LoginFragment.newInstance())
    }

    override fun showRegisterFragment() {
        addFragment(RegisterFragment.newInstance())
    }

    /**
     * Like showMyQuotes below, this clears the added screens and makes the new fragment the base.
     */
    override fun showAuthFragment() {
        replaceFragment(AuthFragment.newInstance())
    }

    override fun showMyQuotes() {
        replaceFragment(MyQuotesFragment.newInstance())
    }

    /**
     * The new-quote screen passes true; showIncompleteQuote uses the same factory with false.
     */
    override fun showNewQuote() {
        addFragment(QuoteFragment.newInstance(true))
    }

    override fun showQuote(url: String) {
        addFragment(QuoteFragment.withUrl(url))
    }

    override fun showResults(url: String) {
        addFragment(QuoteFragment.showResults(url))
    }

    override fun showIncompleteQuote() {
        addFragment(QuoteFragment.newInstance(false))
    }

    override fun showHptStatisticsFragment() {
        addFragment(HptStatisticsFragment.newInstance())
    }

    override fun showPracticalVideoFragment(videoName: String) {
        addFragment(PracticalVideoFragment.newInstance(videoName))
    }

    override fun showSelectCountryFragment() {
        addFragment(SelectCountryFragment())
    }

    override fun showUserLoginFragment() {
        addFragment(UserLoginFragment.newInstance(true))
    }

    /**
     * Pops every entry named mainBackStack, then replaces the container without a back stack
     * entry. Both requests are queued on the fragment manager in this order. For example, with
     * base A and added B and C, replaceFragment(D) pops back to A and swaps it for D; back from D
     * then reaches the activity's own handling.
     */
    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.popBackStack(mainBackStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * The previous fragment is restored when this entry is popped, either by back or by back().
     */
    override fun addFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(mainBackStackName)
            .commit()
    }

    /**
     * The current theme is read now; after 250 ms the flipped theme is stored and a new
     * MainActivity replaces this one. Any theme other than DarkTheme becomes DarkTheme.
     */
    override fun switchTheme() {
        val theme = Utils.getTheme(this)
        Handler(Looper.getMainLooper()).postDelayed({
            val newTheme = if (theme == AppTheme.DarkTheme) AppTheme.LightTheme else AppTheme.DarkTheme
            Utils.setTheme(this, newTheme)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 250)
    }

    override fun shareApp() {
        presenter.onShareApp()
    }

    override fun openContactMail() {
        sendMail(this, appModule.config.supportMail)
    }

    /**
     * While isBackPressedLocked is true, back is ignored entirely: nothing is popped and the
     * activity stays.
     */
    override fun onBackPressed() {
        if (isBackPressedLocked) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Inflates alert_view without a parent, sets a LinkMovementMethod so links in the text respond
     * to taps, and renders the message from HTML. The builder is returned unshown, so the caller
     * adds buttons and calls show.
     */
    private fun createMessageWithLink(message: String): AlertDialog.Builder {

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.alert_view, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(view)

        val dialogMessage = view.findViewById<TextView>(R.id.textView)
        dialogMessage.movementMethod = LinkMovementMethod.getInstance()

        dialogMessage.text = message.fromHtml()

        return builder
    }

    private fun updateDrawerList() {}
}
