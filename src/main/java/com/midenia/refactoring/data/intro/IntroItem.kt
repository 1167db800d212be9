/*
 * Defines the string ids for intro steps on the topic, practice settings, test, result and menu
 * screens, plus the sealed IntroItem types that wrap an id. IntroRepoImpl builds its ordered step
 * list from GeneralIntroItem and MenuIntroItem values and returns NoItem when there is nothing to
 * show. The _v2 ids are used for menu steps only when the config selects the new menu layout, and
 * the plain menu ids back the older layout.
 */
package com.midenia.refactoring.data.intro

import com.midenia.refactoring.data.menu.model.Action

/**
 * Id of the step for the menu screen itself; the repository places it just before the per-entry
 * menu steps.
 */
const val menu = "menu"

// topic screen
const val topicsStart = "topicsStart"
const val topicsHelp = "topicsHelp"
const val topicsOverview = "topicsOverview"
const val topicsSelection = "topicsSelection"
const val topicsNext = "topicsNext"

// practice settings screen
const val practiceSettingsQuestionTypeSelection =
    "practiceSettingsQuestionTypeSelection"
const val practiceSettingsAutoMove = "practiceSettingsAutoMove"
const val practiceSettingsStart = "practiceSettingsIntroStart"
const val practiceSettingsTestStart = "practiceSettingsTestStart"

// test screen
const val testQuestion = "testQuestion"
const val testShowAnswers = "testShowAnswers"
const val testCorrectAnswer = "testCorrectAnswer"
const val testFlag = "testFlag"
const val testExplain = "testExplain"
const val testNext = "testNext"
const val testHeader = "testHeader"
const val testFinish = "testFinish"

const val testResultOverall = "testResultOverall"
const val testResultButtons = "testResultButtons"
const val testResultAnswer = "testResultAnswer"
const val testResultExit = "testResultExit"

// topic screen after test
const val topicAfterTestTopic = "topicAfterTestTopic"
const val topicAfterTestFlagged = "topicAfterTestFlagged"

// menu screen
const val menuIntro = "menuIntro"
const val menuUpgrade = "menuUpgrade"
const val menuCoach = "menuCoach"
const val menuMock = "menuMock"
const val menuHPT = "menuHPT"
const val menuHighwayCode = "menuHighwayCode"
const val menuNightMode = "menuNightMode"
const val menuSearch = "menuSearch"
const val menuVideoCaseStudy = "menuVideoCaseStudy"

// new design
const val menuIntro_v2 = "menuIntro_v2"
const val menuCoach_v2 = "menuCoach_v2"
const val menuMock_v2 = "menuMock_v2"
const val menuHPT_v2 = "menuHPT_v2"
const val menuHighwayCode_v2 = "menuHighwayCode_v2"
const val menuNightMode_v2 = "menuNightMode_v2"
const val menuSearch_v2 = "menuSearch_v2"
const val menuVideoCaseStudy_v2 = "menuVideoCaseStudy_v2"
const val menuContactUs_v2 = "menuContactUs_v2"
const val menuPractice_v2 = "menuPractice_v2"
const val menuShareApp_v2 = "menuShareApp_v2"

/**
 * Sealed, so callers can match exhaustively on the step kinds; introId is the key a screen
 * compares against the constants above.
 */
sealed class IntroItem {
    abstract val introId: String
}

/**
 * A step that is always kept, whatever the menu offers.
 */
data class GeneralIntroItem(override val introId: String) : IntroItem()

/**
 * menuAction ties the step to one menu entry, so the repository drops the step when the menu does
 * not offer that action.
 */
data class MenuIntroItem(override val introId: String, val menuAction: Action) : IntroItem()

/**
 * No step to show: the intro is finished, skipped or disabled.
 */
object NoItem : IntroItem() {
    override val introId: String = ""
}
