/*
 * Stateless singleton drawer entry; every use is the same instance.
 */
package com.midenia.refactoring.data.menu.model

object FeedbackMenuItemInfo : DrawerItemInfo()
