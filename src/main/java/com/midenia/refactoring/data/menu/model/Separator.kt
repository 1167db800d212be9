/*
 * Stateless singleton entry with one shared instance and no text, icon or Action.
 */
package com.midenia.refactoring.data.menu.model

object Separator : DrawerItemInfo()
