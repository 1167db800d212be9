/*
 * Drawer entry carrying a language string; equality compares currentLang only.
 */
package com.midenia.refactoring.data.menu.model

data class LanguageMenuItemInfo(
    val currentLang: String
): DrawerItemInfo()
