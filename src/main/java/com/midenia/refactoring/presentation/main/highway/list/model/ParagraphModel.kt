/*
 * A Highway Code paragraph as listed: its id, its name and its sections.
 */
package com.midenia.refactoring.presentation.main.highway.list.model

import com.midenia.refactoring.data.highway.model.Section

data class ParagraphModel(val id: Int, val name: String, val sections: List<Section>)
