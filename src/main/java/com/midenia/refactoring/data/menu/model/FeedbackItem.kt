/*
 * The drawer's feedback entry; one shared object, since it holds no data.
 */
package com.midenia.refactoring.data.menu.model

object FeedbackItem : DrawerItem()
