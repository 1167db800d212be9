package com.midenia.refactoring.data.menu.model

/**
 * The legacy drawer model built from R.array.menu_items; subclasses must stay in this package so
 * a when over it can be exhaustive.
 */
sealed class DrawerItem
