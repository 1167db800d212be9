/*
 * A single shared event named email_login_success, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object EmailLoginSuccess : SimpleEvent("email_login_success")
