/*
 * Owner callbacks for the drawer: a row tap, a row switch set to a new state, a chosen language,
 * and four contact or social actions.
 */
package com.midenia.refactoring.presentation.main.menu

import com.midenia.refactoring.data.menu.model.MenuItem

/**
 * Taps on the drawer rows.
 */
interface MenuListener {
    fun onItemClick(item: MenuItem)
    fun onItemSwitchChanged(item: MenuItem, isChecked: Boolean)
    fun onLanguageSelected(lang: String)
    fun onFacebookClick()
    fun onTwitterClick()
    fun onRateClick()
    fun onEmailContactClick()
}
