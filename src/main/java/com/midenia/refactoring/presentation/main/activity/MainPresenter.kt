/*
 * Presenter for the main screen's drawer menu and its step-by-step intro. It loads the drawer
 * entries from the menu repository, pushes them to the view and sends clicks and switch changes to
 * the menu router. It also turns a menu intro step into the row index of its entry. RxJava
 * subscriptions live in one container: it is replaced in onStart, cleared in onPause and disposed
 * in onDestroy. Coroutines run in a MainScope that onDestroy cancels.
 */
package com.midenia.refactoring.presentation.main.activity

import arrow.core.Either
import arrow.core.extensions.option.applicative.unit

import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.intro.GeneralIntroItem
import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.intro.NoItem
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.ChildMenuItemInfo
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.ExpandableMenuItemInfo
import com.midenia.refactoring.data.menu.model.FeedbackMenuItemInfo
import com.midenia.refactoring.data.menu.model.LanguageMenuItemInfo
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.menu.model.Separator
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.data.purchase.PurchaseService
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AccessManager

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainPresenter(
    val view: MainContract.View,
    private val navigator: Navigator,
    private val purchaseService: PurchaseService,
    private val menuRepository: MenuRepository,
    val config: Config,
    private val menuRouter: MenuRouter,
    private val introInteractor: IntroInteractor,
    private val hptVideoRepo: HptVideoRepository,
    private val userRepo: UserRepo,
    private val accessManager: AccessManager,
    private val referralService: ReferralService
) : MainContract.Presenter {

    /**
     * Reassigned in onStart, because the container that onDestroy disposed cannot take new
     * subscriptions.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Runs on the main dispatcher. The launches below move to IO and must come back to Main before
     * they touch the view.
     */
    private val scope = MainScope()

    override fun onCreate(hasSavedState: Boolean) {
        val menuItems = setMenuItems()

        //open first item if not restored
        if (!hasSavedState && menuItems.isNotEmpty()) {
            // Takes the first entry that yields an action. An expandable entry gives its first
            // child's action, so it must have at least one child, since first() throws on an empty
            // list.
            val firstMenuItem = menuItems.firstNotNullOfOrNull {
                when (it) {
                    is ExpandableMenuItemInfo -> it.children.first().action
                    is ChildMenuItemInfo -> it.action
                    is SingleMenuItemInfo -> it.action
                    else -> null
                }
            }

            // If no entry carries an action, nothing opens.
            if (firstMenuItem != null) menuRouter.handleClick(firstMenuItem)
        }

        // Runs on every create, restored or not, so the current intro step is shown again after a
        // rotation.
        showIntro()
    }

    override fun onStart() {
        disposable = CompositeDisposable()
    }

    override fun onResume() {
        // Only checks when something is for sale. The empty handlers drop both the result and any
        // error.
        if (config.purchasesInfo.hasSomethingToBuy()) {
            disposable += purchaseService.checkPurchases().subscribe({}, {})
        }

        // Subscribed again on every resume and removed by clear() in onPause, so the view gets no
        // download events while paused.
        disposable += hptVideoRepo.subscribeForDownloadStates().subscribe {
            when (it) {
                is DownloadCompleted -> view.showHptDownloadFinished()
                is DownloadFailed -> view.showHptDownloadError(it.error)
                DownloadWaitForWifi -> view.showHptDownloadWifiConfirmation()
                else -> unit()
            }
        }

        if (config.hasUserLogin) {
            // The user check runs off the main thread. A null result means no action is taken.
            scope.launch(Dispatchers.IO) {
                val userInfo = userRepo.checkUserState()

                if (userInfo != null && !userInfo.isDateValid()) {
                    // Access is revoked before logout and restart, so the restarted app does not
                    // see the old full-topics flag.
                    accessManager.fullTopicsWerePurchased = false
                    userRepo.logout()
                    navigator.restartApp()
                }
            }
        }
    }

    override fun onPause() {
        // clear(), not dispose(): the next resume subscribes again in the same container.
        disposable.clear()
    }

    override fun onDestroy() {
        // dispose() rather than clear(), because the presenter is finished and the container is
        // not reused.
        disposable.dispose()
        scope.cancel()
    }

    override fun onItemClick(item: MenuItem) {
        menuRepository.itemWasSelected(item)

        // Re-reads the list so the view gets the entries as they stand after the repository has
        // recorded the selection.
        setMenuItems()

        menuRouter.handleClick(item.action)
    }

    override fun onMenuItemClick(action: Action) = menuRouter.handleClick(action)

    override fun onUpdateMenu() {
        setMenuItems()
    }
    override fun onSwitchChanged(item: MenuItem, isChecked: Boolean) =
        menuRouter.handleSwitchChange(item, isChecked)

    /**
     * Builds a map from each action to its row index in the drawer, then shows the step's text at
     * that row. Example: expandable entry with two children, then Separator, then Single gives
     * header row 0, children rows 1 and 2, separator row 3 and single row 4.
     */
    override fun handleMenuIntroItem(item: MenuIntroItem) {
        //prepare view ids for intro
        val menuItemIdToActionIndex = menuRepository.itemInfos.let { menuItems ->
            val itemsToIndexes = mutableMapOf<Action, Int>()

            var itemIdx = 0
            for (item in menuItems) {
                when (item) {
                    is ExpandableMenuItemInfo -> {
                        // The expandable header takes a row but has no action, so it gets no map
                        // entry.
                        ++itemIdx
                        for (subMenuItem in item.children) {
                            itemsToIndexes[subMenuItem.action] = itemIdx
                            ++itemIdx
                        }
                    }
                    is SingleMenuItemInfo -> itemsToIndexes[item.action] = itemIdx++
                    is ChildMenuItemInfo -> itemsToIndexes[item.action] = itemIdx++

                    is LanguageMenuItemInfo,
                    Separator -> ++itemIdx
                    is FeedbackMenuItemInfo -> unit()
                }
            }
            itemsToIndexes
        }

        val actionIndex = menuItemIdToActionIndex[item.menuAction]
        // If the step's action is not in the drawer, the step is skipped by advancing the intro,
        // which may lead straight to the next menu step.
        if (actionIndex == null) {
            onIntroClosed()
            return
        }

        // An unknown intro id gives null. Then nothing is shown and the intro does not advance
        // from here.
        val stringId = when (item.introId) {
            "menuMock" -> R.string.Intro_Menu_Mock
            "menuIntro" -> R.string.Intro_Menu_Intro
            "menuCoach" -> R.string.Intro_Menu_Coach
            "menuHighwayCode" -> R.string.Intro_Menu_Highway_Code
            "menuHPT" -> R.string.Intro_Menu_HPT
            "menuVideoCaseStudy" -> R.string.Intro_Menu_Case_Study
            "menuSearch" -> R.string.Intro_Menu_Search
            "menuNightMode" -> R.string.Intro_Menu_Night_Mode
            "menuUpgrade" -> R.string.Intro_Menu_Upgrade
            "menuPractice_v2" -> R.string.Intro_Menu_Practice_v2
            "menuMock_v2" -> R.string.Intro_Menu_Mock_v2
            "menuIntro_v2" -> R.string.Intro_Menu_Intro_v2
            "menuCoach_v2" -> R.string.Intro_Menu_Coach_v2
            "menuShareApp_v2" -> R.string.Intro_Menu_Share_App_v2
            "menuHighwayCode_v2" -> R.string.Intro_Menu_Highway_Code_v2
            "menuContactUs_v2" -> R.string.Intro_Menu_Contact_Us_v2
            "menuHPT_v2" -> R.string.Intro_Menu_HPT_v2
            "menuVideoCaseStudy_v2" -> R.string.Intro_Menu_Video_Case_Study_v2
            "menuSearch_v2" -> R.string.Intro_Menu_Search_v2
            "menuNightMode_v2" -> R.string.Intro_Menu_Night_Mode_v2
            else -> null
        }
        if (stringId != null) {
            showMenuItem(actionIndex, stringId)
        }
    }

    private fun showMenuItem(idx: Int, stringId: Int) = view.showMenuIntroItem(idx, stringId)

    /**
     * Advances the interactor and handles the next item. For a missing action this forms a loop
     * with handleMenuIntroItem that ends at a shown row, NoItem or a general item.
     */
    override fun onIntroClosed() = handleIntroItem(introInteractor.onIntroClosed())

    override fun startIntro() {
        // The interactor is started before Practice opens, so that screen already sees the intro
        // running.
        introInteractor.startIntro()
        menuRouter.handleClick(Action.ShowPractice)
    }

    override fun onShareApp() {
        // The wait screen goes up on the caller's thread before the link is built on IO. Both
        // outcomes take it down on Main.
        view.showWaitScreen(true)

        scope.launch(Dispatchers.IO) {

            val result = referralService.makeDynamicLink()

            withContext(Dispatchers.Main) {
                view.showWaitScreen(false)

                when (result) {
                    is Either.Right -> view.shareUrl(result.b)
                    is Either.Left -> view.showError(result.a.message ?: result.a.toString())
                }
            }
        }
    }

    private fun showIntro() {
        handleIntroItem(introInteractor.getCurrentIntroItem())
    }

    private fun handleIntroItem(introItem: IntroItem) {
        when (introItem) {
            is MenuIntroItem -> handleMenuIntroItem(introItem)
            NoItem -> view.closeIntro()
            is GeneralIntroItem -> unit()
        }
    }

    /**
     * Returns the list it pushed to the view, so onCreate picks the first action from the same
     * data the view shows.
     */
    private fun setMenuItems(): List<DrawerItemInfo> {
        val menuItems = menuRepository.itemInfos
        view.setMenuItems(menuItems)

        return menuItems
    }
}
