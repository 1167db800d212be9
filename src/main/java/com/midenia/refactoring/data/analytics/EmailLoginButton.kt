/*
 * A single shared event named email_login_button, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object EmailLoginButton : SimpleEvent("email_login_button")
