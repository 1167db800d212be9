/*
 * A single shared event named google_login_success, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object GoogleLoginSuccess : SimpleEvent("google_login_success")
