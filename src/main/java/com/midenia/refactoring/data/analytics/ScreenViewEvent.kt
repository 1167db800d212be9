package com.midenia.refactoring.data.analytics

/**
 * Sent as the standard screen-view event with [screenName].
 */
data class ScreenViewEvent(val screenName: String) : SimpleEvent("screen_view")
