/*
 * A single shared event named sign_in, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object SignInEvent : SimpleEvent("sign_in")
