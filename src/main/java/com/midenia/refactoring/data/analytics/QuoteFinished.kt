/*
 * Single shared event object with the fixed name quote_finished.
 */
package com.midenia.refactoring.data.analytics

object QuoteFinished : SimpleEvent("quote_finished")
