package com.midenia.refactoring.data.highway.model

/**
 * id must equal the paragraph's position in the list.
 */
data class Paragraph(val id: Int, val name: String, val sections: List<Section>)
