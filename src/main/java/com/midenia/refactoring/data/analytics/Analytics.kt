/*
 * Logs events and holds an on/off switch that isEnabled reads back.
 */
package com.midenia.refactoring.data.analytics

interface Analytics {
    infix fun logEvent(event: Event)

    fun enabled(enabled: Boolean)

    fun isEnabled(): Boolean
}
