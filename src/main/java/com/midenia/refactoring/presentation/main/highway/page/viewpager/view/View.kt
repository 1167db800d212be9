/*
 * What one web-view page can do: show a page, jump to an anchor, and show a message about an
 * external link or open it.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.view

import com.midenia.refactoring.data.highway.model.Page

interface View {
    fun showPage(page: Page)
    fun jumpToAnchor(anchor: String)
    fun showExternalUrlOpeningMessage(url: String)
    fun openExternalUrl(url: String)
}
