/*
 * A single shared event named practical_video_played, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object PracticalVideoPlayed : SimpleEvent("practical_video_played")
