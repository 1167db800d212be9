/*
 * A single shared event named google_login_button, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object GoogleLoginButton : SimpleEvent("google_login_button")
