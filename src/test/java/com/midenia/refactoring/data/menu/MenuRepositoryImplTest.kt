/*
 * Checks MenuRepositoryImpl, which builds the drawer entries and the listed menu items. The drawer
 * follows ConfigImpl.drawerMenuItems, with actions in the same order, and its night-mode icon
 * depends on the theme set through Utils. The listed items come from the menu_items string array,
 * filtered by access state and decorated with balloons and switch state. The second test swaps
 * that array through a wrapped context and changes access through a lite Access, then watches the
 * list react.
 */
package com.midenia.refactoring.data.menu

import android.content.ContextWrapper
import android.content.res.Resources
import com.midenia.refactoring.data.Access
import com.midenia.refactoring.data.LiteConfig
import com.midenia.refactoring.data.app
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.data.module
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuRepositoryImplTest {

    @Test
    fun drawerShowsTheConfiguredItemsWithTheNightIconOfTheTheme() {
        val menu = module.menuRepository
        // Read as a function so that each call sees the icon for the theme set just before it: the
        // light icon under the dark theme and the nightlight icon under the light theme.
        val night = { (menu.itemInfos.last() as SingleMenuItemInfo).iconRes }
        assertEquals(ConfigImpl.drawerMenuItems, menu.itemInfos)
        assertEquals(listOf(Action.ShowHighwayCode, Action.ShowTheoryTestApps, Action.ShowSettings, Action.SwitchDayNightMode),
            menu.itemAction)
        Utils.setTheme(app, AppTheme.DarkTheme)
        assertEquals(R.drawable.light_menu_icon, night())
        Utils.setTheme(app, AppTheme.LightTheme)
        assertEquals(R.drawable.nightlight_menu_icon, night())
    }

    @Test
    fun listedItemsFollowAccessLoginAndNewBalloons() {
        // These are the names the repository turns into menu entries. Missing matches no entry and
        // adds nothing to the list.
        val names = arrayOf("Upgrade", "Unlock", "UnlockVideos", "UserLogin", "CaseStudies", "NightMode", "SelectLanguage", "Feedback", "Missing")
        // A context whose resources return names for R.array.menu_items and the app's real
        // resources for every other array.
        val context = object : ContextWrapper(app) {
            val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getStringArray(id: Int): Array<String> = if (id == R.array.menu_items) names else super.getStringArray(id)
            }
            override fun getResources() = res
        }
        // A lite access, so the upgrade and unlock entries are still offered; its manager is used
        // below to change access.
        val access = Access(LiteConfig())
        val menu = MenuRepositoryImpl(context, access.service, module.userRepo, module.preferences, module.config)
        // Renders each MenuItem as action:balloon:switch and any other entry by toString, so a
        // single list comparison covers the whole menu.
        fun shown() = menu.items.map { if (it is MenuItem) "${it.action}:${it.balloonText}:${it.isSwitchSelected}" else it.toString() }

        val language = LanguageItem(currentLang = "en").toString()
        // Upgrade and Unlock show no balloon, UnlockVideos shows Free and CaseStudies shows New.
        // NightMode is off under the current theme. The language and feedback entries follow.
        assertEquals(listOf("ShowUpgrade::false", "ShowUnlockTopicsForFree::false", "ShowUnlockVideosForFree:Free:false",
            "ShowUserLogin::false", "ShowCaseStudies:New:false", "SwitchDayNightMode::false", language, FeedbackItem.toString()), shown())

        // Selecting CaseStudies is expected to clear its New balloon. Unlocking videos by sharing
        // and buying full topics are expected to drop the three upgrade and unlock entries, and
        // the dark theme turns the night switch on.
        menu.itemWasSelected(menu.items.filterIsInstance<MenuItem>().first { it.action == Action.ShowCaseStudies })
        access.manager.extraVideosWereUnlockedBySharing()
        access.manager.fullTopicsWerePurchased()
        Utils.setTheme(app, AppTheme.DarkTheme)
        assertEquals(listOf("ShowUserLogin::false", "ShowCaseStudies::false", "SwitchDayNightMode::true", language, FeedbackItem.toString()),
            shown())
    }
}
