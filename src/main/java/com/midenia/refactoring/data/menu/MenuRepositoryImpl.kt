/*
 * Builds the navigation drawer contents in two forms: items turns the resource-listed MenuItemInfo
 * entries into DrawerItem models, and itemInfos takes the DrawerItemInfo lists from ConfigImpl,
 * choosing the new or old list by config.hasNewMenuLayout. Both paths drop entries whose
 * availability depends on access or sign-in state, with one check keyed on the enum constant and a
 * parallel one keyed on the Action. Both getters recompute on each read, so theme, language and
 * access changes show up on the next call. Selecting an item stores a per-action flag in
 * preferences, which later hides that action's New badge.
 */
package com.midenia.refactoring.data.menu

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.ChildMenuItemInfo
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.ExpandableMenuItemInfo
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.FeedbackMenuItemInfo
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.LanguageMenuItemInfo
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.menu.model.Separator
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils

class MenuRepositoryImpl(
    val context: Context,
    val accessService: AccessService,
    val userRepo: UserRepo,
    val preferences: Preferences,
    val config: Config
) : MenuRepository {

    /**
     * Loaded from the resource array on the first read of items; an empty list also means not
     * loaded, so an empty array is re-read on every call.
     */
    private var nonFilteredItems = emptyList<MenuItemInfo>()

    override val items: List<DrawerItem>
        get() {
            if (nonFilteredItems.isEmpty()) {
                nonFilteredItems = getNonFilteredItems()
            }
            // Read once per call and shared by any language entry in this list.
            val language = LocalizationUtil.currentLanguage(context)
            return nonFilteredItems
                .filter(::filterItem)
                .map { menuItem ->
                    when (menuItem.action) {
                        Action.ChangLanguage -> LanguageItem(currentLang = language)
                        Action.Feedback -> FeedbackItem
                        else -> MenuItem(
                            text = menuText(menuItem),
                            iconRes = menuItem.icon,
                            balloonText = balloonText(menuItem),
                            isSwitch = menuItem.isSwitch,
                            isSwitchSelected = isSwitchSelected(menuItem),
                            action = menuItem.action
                        )
                    }
                }
        }

    // Items listed in R.array.menu_items, matched by enum name; unknown names are skipped
    private fun getNonFilteredItems(): List<MenuItemInfo> {
        // Example: an array of [Practice, Foo, Mock] yields [Practice, Mock] in array order; Foo
        // has no constant and is skipped, and a repeated name yields its entry twice.
        return MenuItemInfo.values()
            .associateBy(MenuItemInfo::name)
            .run {
                context.resources.getStringArray(R.array.menu_items)
                    .mapNotNull(::get)
            }
    }

    override fun itemWasSelected(item: MenuItem) {
        // After this, balloonText stops returning the New text for every entry that shares this
        // action.
        preferences.changeValue(itemWasSelectedKey(item.action), true)
    }

    override val itemInfos: List<DrawerItemInfo>
        get() {
            val items = if (config.hasNewMenuLayout) ConfigImpl.drawerMenuItemsNew
            else ConfigImpl.drawerMenuItems
            return items
                .filter(::filterItemInfo)
                .map {
                    when (it) {
                        is SingleMenuItemInfo -> {
                            if (it.action == Action.SwitchDayNightMode) {
                                // Shows the light icon while the dark theme is active and the
                                // night icon otherwise, replacing whatever icon ConfigImpl set.
                                it.copy(iconRes = if (Utils.getTheme(context) == AppTheme.DarkTheme) R.drawable.light_menu_icon else R.drawable.nightlight_menu_icon)
                            } else it
                        }
                        is LanguageMenuItemInfo -> it.copy(LocalizationUtil.currentLanguage(context))
                        else -> it
                    }
                }
        }

    override val itemAction: List<Action>
        get() = itemInfos.flatMap {
            // Example: an expandable group with two children contributes both child actions, while
            // a separator, language or feedback entry contributes none.
            when (it) {
                is LanguageMenuItemInfo,
                is Separator, FeedbackMenuItemInfo -> emptyList()
                is ChildMenuItemInfo -> listOf(it.action)
                is ExpandableMenuItemInfo -> it.children.map(ChildMenuItemInfo::action)
                is SingleMenuItemInfo -> listOf(it.action)
            }
        }

    private fun wasItemSelected(action: Action) = preferences.booleanValue(itemWasSelectedKey(action))
    /**
     * Both the writer and the reader build the key here from the action's string form, so they
     * always match.
     */
    private fun itemWasSelectedKey(action: Action) = "itemWasSelected_$action"

    /**
     * Must stay in step with filterItemInfo, which applies the same four rules by Action instead
     * of by constant.
     */
    private fun filterItem(menuItemInfo: MenuItemInfo): Boolean = when (menuItemInfo) {
        MenuItemInfo.Unlock -> accessService.isUnlockFreeContentOptionAvailable()
        MenuItemInfo.Upgrade -> accessService.hasLockedTopics()
        MenuItemInfo.UnlockVideos -> accessService.isUnlockVideosForFreeOptionAvailable()
        MenuItemInfo.UserLogin -> !userRepo.isSignedIn()
        else -> true
    }

    private fun filterItemInfo(menuItem: DrawerItemInfo): Boolean {
        if (menuItem is SingleMenuItemInfo) {
            return when (menuItem.action) {
                Action.ShowUnlockTopicsForFree -> accessService.isUnlockFreeContentOptionAvailable()
                Action.ShowUpgrade -> accessService.hasLockedTopics()
                Action.ShowUnlockVideosForFree -> accessService.isUnlockVideosForFreeOptionAvailable()
                Action.ShowUserLogin -> !userRepo.isSignedIn()
                else -> true
            }
        }
        // Entries other than SingleMenuItemInfo, including expandable groups and their children,
        // always pass.
        return true
    }

    private fun menuText(menuItem: MenuItemInfo): String = context.getString(menuItem.text)

    /**
     * A fixed balloonText wins over the New badge; e.g. UnlockVideos always shows its free text,
     * while CaseStudies shows New only until its action is selected. An empty string means no
     * badge.
     */
    private fun balloonText(menuItem: MenuItemInfo): String = when {
        menuItem.balloonText != 0 -> context.getString(menuItem.balloonText)
        menuItem.isNew &&
            menuItem.newBalloonText != 0 &&
            !wasItemSelected(menuItem.action) -> context.getString(menuItem.newBalloonText)
        else -> ""
    }

    private fun isSwitchSelected(menuItem: MenuItemInfo): Boolean = when (menuItem) {
        // Only NightMode can report selected; every other entry returns false even if it is a
        // switch.
        MenuItemInfo.NightMode -> Utils.getTheme(context) == AppTheme.DarkTheme
        else -> false
    }
}
