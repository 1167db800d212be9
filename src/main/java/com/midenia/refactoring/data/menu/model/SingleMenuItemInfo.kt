/*
 * Standalone entry with a label, icon and Action. balloonText defaults to 0, which is never a
 * valid Android resource id.
 */
package com.midenia.refactoring.data.menu.model

import androidx.annotation.DrawableRes

data class SingleMenuItemInfo(
    val text: Int,
    @get:DrawableRes val iconRes: Int,
    val balloonText: Int = 0,
    val action: Action
): DrawerItemInfo()
