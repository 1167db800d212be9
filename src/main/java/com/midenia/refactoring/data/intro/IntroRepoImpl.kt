/*
 * Walks the user through an ordered list of intro steps and persists progress in Preferences, so
 * the intro resumes after a restart. At construction, the full list of general steps followed by
 * menu steps for the configured layout is filtered against the actions the menu repository offers.
 * getCurrentIntroId loads or initialises the position, and onIntroClosed advances it. skipIntro
 * moves it to the finished state, and resetIntro sends it back to the start. The position lives
 * both in memory and under currentIntroIndexKey, with the started flag cached alongside.
 */
package com.midenia.refactoring.data.intro

import android.content.Context
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.theorytest.R

class IntroRepoImpl(
    private val context: Context,
    private val preferences: Preferences,
    private val menuRepository: MenuRepository,
    private val config: Config,
) : IntroRepo {

    private val currentIntroIndexKey = "introRepo.currentIntroIndexKey"
    private val isIntroStartedKey = "introRepo.isIntroStartedKey"

    private var isIntroStarted: Boolean? = null

    /**
     * The order here is the order the steps are shown; menu steps are appended after the general
     * ones.
     */
    private val list: List<IntroItem> by lazy {
        listOf(
            GeneralIntroItem(topicsStart),
            GeneralIntroItem(topicsHelp),
            GeneralIntroItem(topicsOverview),
            GeneralIntroItem(topicsSelection),
            GeneralIntroItem(topicsNext),
            GeneralIntroItem(practiceSettingsQuestionTypeSelection),
            GeneralIntroItem(practiceSettingsAutoMove),
            GeneralIntroItem(practiceSettingsTestStart),
            GeneralIntroItem(testQuestion),
            GeneralIntroItem(testShowAnswers),
            GeneralIntroItem(testCorrectAnswer),
            GeneralIntroItem(testFlag),
            GeneralIntroItem(testExplain),
            GeneralIntroItem(testNext),
            GeneralIntroItem(testHeader),
            GeneralIntroItem(testFinish),
            GeneralIntroItem(testResultOverall),
            GeneralIntroItem(testResultButtons),
            GeneralIntroItem(testResultAnswer),
            GeneralIntroItem(testResultExit),
            GeneralIntroItem(topicAfterTestTopic),
            GeneralIntroItem(topicAfterTestFlagged),
            GeneralIntroItem(menu),
        ) + menuItems
    }

    private val menuItems: List<MenuIntroItem> by lazy {
        // Picks the menu step set and its order from config. The new layout adds practice, contact
        // and share steps and drops the upgrade step.
        if (config.hasNewMenuLayout) {
            listOf(
                MenuIntroItem(menuPractice_v2, Action.ShowPractice),
                MenuIntroItem(menuCoach_v2, Action.ShowCoachMode),
                MenuIntroItem(menuVideoCaseStudy_v2, Action.ShowVideoCaseStudies),
                MenuIntroItem(menuHPT_v2, Action.ShowHptVideos),
                MenuIntroItem(menuMock_v2, Action.ShowMock),
                MenuIntroItem(menuHighwayCode_v2, Action.ShowHighwayCode),
                MenuIntroItem(menuIntro_v2, Action.ShowIntro),
                MenuIntroItem(menuContactUs_v2, Action.ContactUs),
                MenuIntroItem(menuShareApp_v2, Action.ShareApp),
                MenuIntroItem(menuSearch_v2, Action.ShowSearch),
                MenuIntroItem(menuNightMode_v2, Action.SwitchDayNightMode),
            )
        } else {
            listOf(
                MenuIntroItem(menuCoach, Action.ShowCoachMode),
                MenuIntroItem(menuMock, Action.ShowMock),
                MenuIntroItem(menuHPT, Action.ShowHptVideos),
                MenuIntroItem(menuVideoCaseStudy, Action.ShowCaseStudies),
                MenuIntroItem(menuHighwayCode, Action.ShowHighwayCode),
                MenuIntroItem(menuSearch, Action.ShowSearch),
                MenuIntroItem(menuNightMode, Action.SwitchDayNightMode),
                MenuIntroItem(menuIntro, Action.ShowIntro),
                MenuIntroItem(menuUpgrade, Action.ShowUpgrade),
            )
        }
    }

    /**
     * Read once from a boolean resource. When it is false, getCurrentIntroId returns NoItem
     * regardless of saved progress.
     */
    private val isTutorialEnabled: Boolean by lazy {
        context.resources.getBoolean(R.bool.isTutorialEnabled)
    }

    /**
     * Reads the stored flag only on first use, then serves the cached value; setIntroStarted keeps
     * the cache and storage in step.
     */
    private fun isIntroStarted(): Boolean {
        return isIntroStarted
            ?: preferences.booleanValue(isIntroStartedKey)
                .also { isIntroStarted = it }
    }

    private fun setIntroStarted(isIntroStarted: Boolean) {
        this.isIntroStarted = isIntroStarted
        preferences.changeValue(isIntroStartedKey, isIntroStarted)
    }

    /**
     * The first call after install or after resetIntro writes index 0 and marks the intro started;
     * later calls resume from the stored index.
     */
    private fun initIntroIndex(): Int {
        return if (!isIntroStarted()) {
            setIntroStarted(true)
            preferences.changeValue(currentIntroIndexKey, 0)
            0
        } else {
            preferences.intValue(currentIntroIndexKey)
        }
    }

    // Keeps menu items only for actions the menu actually offers
    private val filteredItems: List<IntroItem> = run {
        // The menu's actions are read once here, so menu steps follow the menu as it was when this
        // object was built. Because this property is not lazy, list and menuItems are evaluated
        // during construction.
        val availableActions = menuRepository.itemAction.toHashSet()
        list.filter {
            it !is MenuIntroItem || availableActions.contains(it.menuAction)
        }
    }

    /**
     * -1 exists only in memory and means the index has not been loaded yet; -2 is also persisted
     * and marks the intro as finished or skipped.
     */
    private val indexNotInit = -1
    private val indexIntroFinished = -2

    private var currentIntroIndex = indexNotInit

    override fun getCurrentIntroId(): IntroItem {
        if (!isTutorialEnabled) return NoItem
        if (currentIntroIndex == indexNotInit || !isIntroStarted()) {
            currentIntroIndex = initIntroIndex()
        }
        // getOrNull turns the finished marker -2, or a stored index past the end of a shorter
        // filtered list, into NoItem.
        return filteredItems.getOrNull(currentIntroIndex) ?: NoItem
    }

    override fun onIntroClosed(): IntroItem {
        // Example: with 30 filtered steps, closing step 28 stores and returns step 29. Closing
        // step 29 gives 30 >= 30, so the finished marker is stored and NoItem is returned.
        return if (currentIntroIndex + 1 >= filteredItems.size) {
            currentIntroIndex = indexIntroFinished
            preferences.changeValue(currentIntroIndexKey, currentIntroIndex)
            NoItem
        } else {
            preferences.changeValue(currentIntroIndexKey, ++currentIntroIndex)
            filteredItems[currentIntroIndex]
        }
    }

    /**
     * Only clears the started flag; the stored index is overwritten with 0 by initIntroIndex on
     * the next getCurrentIntroId call.
     */
    override fun resetIntro() {
        currentIntroIndex = indexNotInit
        setIntroStarted(false)
    }

    override fun skipIntro() {
        // Persisting -2 while the started flag stays true means later getCurrentIntroId calls,
        // even after a restart, resolve to NoItem.
        currentIntroIndex = indexIntroFinished
        preferences.changeValue(currentIntroIndexKey, currentIntroIndex)
    }

    override fun isLastItem(): Boolean {
        // True when the current step is the final one, so the next onIntroClosed finishes the
        // intro.
        return currentIntroIndex + 1 == filteredItems.size
    }
}
