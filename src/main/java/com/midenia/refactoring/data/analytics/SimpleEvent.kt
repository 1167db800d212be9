package com.midenia.refactoring.data.analytics

/**
 * An event sent with its name and, unless overridden, no attributes.
 */
open class SimpleEvent(override val name: String) : Event {
    override val attributes: Map<String, String> = emptyMap()
}
