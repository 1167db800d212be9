package com.midenia.refactoring.presentation.hpt

/**
 * Navigation inside HptActivity.
 */
interface HptNavigator {
    fun close()
}
