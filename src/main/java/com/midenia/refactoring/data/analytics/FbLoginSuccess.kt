/*
 * A single shared event named fb_login_success, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object FbLoginSuccess : SimpleEvent("fb_login_success")
