/*
 * Maps each app setting onto Preferences under a fixed key. Most flags and the start counter live
 * in the default file. currentIsland and the coach level go to the named appPreferences file, so
 * moving a key between the two files loses its stored value.
 */
package com.midenia.refactoring.data.preferences

import com.midenia.theorytest.coachmode.Level

class AppPreferencesImpl(private val preferences: Preferences) : AppPreferences {

    private val appPreferencesName = "appPreferences"
    private val autoMoveKey = "autoMove"
    private val autoMoveMockKey = "autoMoveMock"
    private val barPlotDisplayedKey = "barPlotDisplayed"
    private val currentIslandKey = "currentIsland"
    private val mockByTopicStatisticsInfoShowedKey = "mockByTopicStatisticsInfoShowed"
    private val coachLevelKey = "coachLevel"
    private val insuranceHelpShowedKey = "insuranceHelpShowed"
    private val numberOfHWCodeAppStartsKey = "numberOfHWCodeAppStarts"
    private val hwCodeAppRatedKey = "hwCodeAppRated"

    /**
     * An unset boolean reads as false, the default that Preferences supplies.
     */
    override var autoMove: Boolean
        get() = preferences.booleanValue(autoMoveKey)
        set(value) = preferences.changeValue(autoMoveKey, value)

    override var autoMoveMock: Boolean
        get() = preferences.booleanValue(autoMoveMockKey)
        set(value) = preferences.changeValue(autoMoveMockKey, value)

    override var barPlotDisplayed: Boolean
        get() = preferences.booleanValue(barPlotDisplayedKey)
        set(value) = preferences.changeValue(barPlotDisplayedKey, value)

    override var currentIsland: String
        get() = preferences.stringValue(appPreferencesName, currentIslandKey, "")
        set(value) = preferences.changeValue(appPreferencesName, currentIslandKey, value)

    override val isMockByTopicStatisticsInfoShowed: Boolean
        get() = preferences.booleanValue(mockByTopicStatisticsInfoShowedKey)

    /**
     * One-way flag: nothing here clears it once it is set to true.
     */
    override fun mockByTopicStatisticsInfoShowed() =
        preferences.changeValue(mockByTopicStatisticsInfoShowedKey, true)

    /**
     * Stores the enum constant's name, so a renamed Level constant no longer matches text saved
     * earlier.
     */
    override fun saveCoachLevel(level: Level) =
        preferences.changeValue(appPreferencesName, coachLevelKey, level.name)

    override fun wasInsuranceHelpShowed(): Boolean =
        preferences.booleanValue(insuranceHelpShowedKey)

    override fun insuranceHelpWasShowed() =
        preferences.changeValue(insuranceHelpShowedKey, true)

    /**
     * With nothing stored the read gives 0, so the first call stores and returns 1, the second
     * call 2, and so on.
     */
    override fun incrementNumberOfHWCodeAppStarts(): Int {
        val number = preferences.intValue(numberOfHWCodeAppStartsKey) + 1
        preferences.changeValue(numberOfHWCodeAppStartsKey, number)
        return number
    }

    override fun wasHWCodeAppRated(): Boolean = preferences.booleanValue(hwCodeAppRatedKey)

    override fun hwCodeAppWasRated() = preferences.changeValue(hwCodeAppRatedKey, true)
}
