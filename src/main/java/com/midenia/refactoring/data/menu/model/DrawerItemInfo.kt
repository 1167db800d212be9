/*
 * Sealed root for every drawer entry type, so a when over it can be exhaustive.
 */
package com.midenia.refactoring.data.menu.model

sealed class DrawerItemInfo
