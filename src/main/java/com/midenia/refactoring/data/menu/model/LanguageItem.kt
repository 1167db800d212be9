/*
 * Drawer entry carrying the current language as a string.
 */
package com.midenia.refactoring.data.menu.model

data class LanguageItem(val currentLang: String) : DrawerItem()
