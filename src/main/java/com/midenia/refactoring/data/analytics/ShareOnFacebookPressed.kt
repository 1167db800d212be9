/*
 * A single shared event named share_on_facebook_pressed, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object ShareOnFacebookPressed : SimpleEvent("share_on_facebook_pressed")
