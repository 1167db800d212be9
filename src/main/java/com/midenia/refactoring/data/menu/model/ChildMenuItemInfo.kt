/*
 * Nested drawer entry pairing a label resource, a drawable icon and an Action.
 */
package com.midenia.refactoring.data.menu.model

import androidx.annotation.DrawableRes

data class ChildMenuItemInfo(
    val text: Int,
    @get:DrawableRes  val iconRes: Int,
    val action: Action
): DrawerItemInfo()
