/*
 * All pages for the viewer, and the index of the current one.
 */
package com.midenia.refactoring.presentation.main.highway.page.model

data class PagesModel(val pages: List<PageModel>, val currentItem: Int)
