/*
 * Groups ChildMenuItemInfo entries under one label and icon; carries no Action itself.
 */
package com.midenia.refactoring.data.menu.model

import androidx.annotation.DrawableRes

data class ExpandableMenuItemInfo(
    val text: Int,
    @get:DrawableRes  val iconRes: Int,
    val children: List<ChildMenuItemInfo>
): DrawerItemInfo()
