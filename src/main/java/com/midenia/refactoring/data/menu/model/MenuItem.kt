package com.midenia.refactoring.data.menu.model

import androidx.annotation.DrawableRes

/**
 * An empty balloonText means no balloon.
 */
data class MenuItem(
    val text: String,
    @get:DrawableRes val iconRes: Int,
    val balloonText: String,
    val isSwitch: Boolean,
    val isSwitchSelected: Boolean,
    val action: Action
) : DrawerItem()
