package com.midenia.refactoring.presentation.main.highway.page

/**
 * Page changes offered by the activity hosting the Highway Code pages.
 */
interface Navigator {
    fun openPage(paragraph: Int, section: Int, page: Int, anchor: String?)
    fun closePage()
}
