/*
 * Event with a name chosen by the caller and optional string attributes.
 */
package com.midenia.refactoring.data.analytics

data class CustomEvent(
    override val name: String,
    override val attributes: Map<String, String> = emptyMap()
) : SimpleEvent(name)
