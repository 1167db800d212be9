/*
 * A single shared event named odi_link, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object OdiLink : SimpleEvent("odi_link")
