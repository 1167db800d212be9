package com.midenia.refactoring.data.highway.model

/**
 * id must equal the section's position in its paragraph.
 */
data class Section(val name: String, val id: Int, val pages: List<Page>)
