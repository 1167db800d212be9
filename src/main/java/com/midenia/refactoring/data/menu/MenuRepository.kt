package com.midenia.refactoring.data.menu

import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.DrawerItemInfo
import com.midenia.refactoring.data.menu.model.MenuItem

/**
 * Two menu sources are exposed: items is built from resources, and itemInfos from ConfigImpl lists.
 */
interface MenuRepository {
    val items: List<DrawerItem>
    val itemInfos: List<DrawerItemInfo>
    /**
     * Actions reachable from itemInfos, with expandable entries flattened to their children.
     */
    val itemAction: List<Action>
    fun itemWasSelected(item: MenuItem)
}
