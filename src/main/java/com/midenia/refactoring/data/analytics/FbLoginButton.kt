/*
 * A single shared event named fb_login_button, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object FbLoginButton : SimpleEvent("fb_login_button")
