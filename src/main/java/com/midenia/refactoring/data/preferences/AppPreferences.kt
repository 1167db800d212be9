package com.midenia.refactoring.data.preferences

import com.midenia.theorytest.coachmode.Level

/**
 * App settings and one-time flags kept in [Preferences].
 */
interface AppPreferences {
    var autoMove: Boolean

    var autoMoveMock: Boolean

    var barPlotDisplayed: Boolean

    /**
     * The selected island, or "" when none has been chosen.
     */
    var currentIsland: String

    val isMockByTopicStatisticsInfoShowed: Boolean

    fun mockByTopicStatisticsInfoShowed()

    fun saveCoachLevel(level: Level)

    fun wasInsuranceHelpShowed(): Boolean

    fun insuranceHelpWasShowed()

    /**
     * Counts one more start of the Highway Code app and returns the new count.
     */
    fun incrementNumberOfHWCodeAppStarts(): Int

    fun wasHWCodeAppRated(): Boolean

    fun hwCodeAppWasRated()
}
