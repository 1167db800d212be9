/*
 * Declares how the main activity's presenter and view talk to each other. The view forwards
 * lifecycle events, menu clicks, switch changes and intro actions to the Presenter. The Presenter
 * then drives the View to share a link, step through the menu intro, show waiting, errors and
 * messages, fill the drawer, and report the download flow.
 */
package com.midenia.refactoring.presentation.main.activity

import android.net.Uri

import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.MenuItem

interface MainContract {
    interface Presenter {
        fun onCreate(hasSavedState: Boolean)
        fun onStart()
        fun onResume()
        fun onPause()
        fun onDestroy()

        fun onShareApp()
        fun onUpdateMenu()
        fun onItemClick(item: MenuItem)
        fun onSwitchChanged(item: MenuItem, isChecked: Boolean)

        fun onIntroClosed()
        fun startIntro()
        fun handleMenuIntroItem(item: MenuIntroItem)
        fun onMenuItemClick(action: Action)
    }

    interface View {
        fun shareUrl(url: Uri)
        /**
         * arg defaults to 0, so callers whose string takes no argument may leave it out.
         */
        fun showMenuIntroItem(index: Int, stringId: Int, arg: Int = 0)
        fun closeIntro()

        fun showWaitScreen(visible: Boolean)
        fun showError(error: String)
        fun showMessage(message: String)
        fun showDateManipulationMessage()
        fun showSubscriptionExpiredMessage(subscriptionDays: Int)
        fun setMenuItems(items: List<DrawerItemInfo>)

        fun showHptDownloadWifiConfirmation()
        fun showHptDownloadError(error: String)
        fun showHptDownloadFinished()
    }
}
