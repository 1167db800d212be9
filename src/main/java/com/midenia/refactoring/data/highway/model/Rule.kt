package com.midenia.refactoring.data.highway.model

/**
 * Positions of a page: paragraph, section and page inside the section.
 */
data class Rule(val paragraph: Int, val section: Int, val subSection: Int, val page: Page)
