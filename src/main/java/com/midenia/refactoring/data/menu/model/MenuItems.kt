/*
 * Defines the fixed drawer entries as shared instances, each tying a string resource and a
 * drawable to an Action, plus the separator, feedback and language markers. Nothing here sets an
 * order; each value is an independent property. All properties are built together the first time
 * MenuItems is accessed. Icons and actions repeat across entries, so neither one alone identifies
 * an item.
 */
package com.midenia.refactoring.data.menu.model

import com.midenia.theorytest.R

object MenuItems {

    /**
     * The children use R.string.Practice and R.string.Coach as labels, while the standalone
     * coachMode uses R.string.CoachMode. The group reuses practice_mode_icon for its own icon.
     */
    val theoryQuestion = ExpandableMenuItemInfo(
        text = R.string.Theory_Questions,
        iconRes = R.drawable.practice_mode_icon,
        children = listOf(
            ChildMenuItemInfo(
                text = R.string.Practice,
                iconRes = R.drawable.practice_mode_icon,
                action = Action.ShowPractice
            ), ChildMenuItemInfo(
                text = R.string.Coach,
                iconRes = R.drawable.coach_mode_icon,
                action = Action.ShowCoachMode
            )
        )
    )

    /**
     * Has the same text, icon and action as the first child of theoryQuestion. It is a different
     * class, though, so the generated data class equality never treats the two as equal.
     */
    val practice = SingleMenuItemInfo(
        text = R.string.Practice,
        iconRes = R.drawable.practice_mode_icon,
        action = Action.ShowPractice
    )

    val coachMode = SingleMenuItemInfo(
        text = R.string.CoachMode,
        iconRes = R.drawable.coach_mode_icon,
        action = Action.ShowCoachMode
    )

    /**
     * caseStudies and videoCaseStudies share case_study_icon and differ only in text and action.
     */
    val caseStudies = SingleMenuItemInfo(
        text = R.string.Case_Studies,
        iconRes = R.drawable.case_study_icon,
        action = Action.ShowCaseStudies
    )

    val videoCaseStudies = SingleMenuItemInfo(
        text = R.string.Video_Case_Studies,
        iconRes = R.drawable.case_study_icon,
        action = Action.ShowVideoCaseStudies
    )

    /**
     * The hazard perception label maps to ShowHptVideos.
     */
    val hazardPerception = SingleMenuItemInfo(
        text = R.string.Hazard_Perception,
        iconRes = R.drawable.hazard_perception_icon,
        action = Action.ShowHptVideos
    )

    val mockTest = SingleMenuItemInfo(
        text = R.string.MockTest,
        iconRes = R.drawable.mock_test_icon,
        action = Action.ShowMock
    )

    /**
     * practicalTestOld and practicalTest have identical text, icon and balloon text, so only their
     * action tells them apart: ShowPracticalTestPage here, ShowPracticalVideos below.
     */
    val practicalTestOld = SingleMenuItemInfo(
        text = R.string.Practical_Test,
        iconRes = R.drawable.practical_test_icon,
        balloonText = R.string.New,
        action = Action.ShowPracticalTestPage
    )

    val practicalTest = SingleMenuItemInfo(
        text = R.string.Practical_Test,
        iconRes = R.drawable.practical_test_icon,
        balloonText = R.string.New,
        action = Action.ShowPracticalVideos
    )

    val highwayCode = SingleMenuItemInfo(
        text = R.string.Highway_Code,
        iconRes = R.drawable.highway_code_icon,
        action = Action.ShowHighwayCode
    )

    val insurance = SingleMenuItemInfo(
        text = R.string.Insurance,
        iconRes = R.drawable.insurance_icon,
        action = Action.ShowInsurance
    )

    /**
     * tutorial and intro_Old both carry ShowIntro and intro_icon and differ only in label.
     */
    val tutorial = SingleMenuItemInfo(
        text = R.string.Tutorial,
        iconRes = R.drawable.intro_icon,
        action = Action.ShowIntro
    )

    val intro_Old = SingleMenuItemInfo(
        text = R.string.Intro,
        iconRes = R.drawable.intro_icon,
        action = Action.ShowIntro
    )

    val contactUs = SingleMenuItemInfo(
        text = R.string.Contact_us,
        iconRes = R.drawable.email_menu_icon,
        action = Action.ContactUs
    )

    val share = SingleMenuItemInfo(
        text = R.string.Share,
        iconRes = R.drawable.share_menu_icon,
        action = Action.ShareApp
    )

    val search = SingleMenuItemInfo(
        text = R.string.Search,
        iconRes = R.drawable.search_icon,
        action = Action.ShowSearch
    )

    val settings = SingleMenuItemInfo(
        text = R.string.Settings,
        iconRes = R.drawable.settings_icon,
        action = Action.ShowSettings
    )

    /**
     * Uses ShowUpgradeTheory rather than ShowUpgrade.
     */
    val upgradeTheoryTest = SingleMenuItemInfo(
        text = R.string.Upgrade_to_full_version,
        iconRes = R.drawable.upgrade_icon,
        action = Action.ShowUpgradeTheory
    )

    val unlock = SingleMenuItemInfo(
        text = R.string.unlock_free_topics,
        iconRes = R.drawable.unlock_topics_icon,
        action = Action.ShowUnlockTopicsForFree
    )

    val day_Night = SingleMenuItemInfo(
        text = R.string.Night_Day,
        iconRes = R.drawable.nightlight_menu_icon,
        action = Action.SwitchDayNightMode
    )

    val school = SingleMenuItemInfo(
        text = R.string.Schools,
        iconRes = R.drawable.schools_icon,
        action = Action.ShowSchools
    )

    /**
     * Reuses practice_mode_icon, as practice and theoryQuestion do.
     */
    val theoryTestApps = SingleMenuItemInfo(
        text = R.string.Theory_test_apps,
        iconRes = R.drawable.practice_mode_icon,
        action = Action.ShowTheoryTestApps
    )

    /**
     * separator and feedbackItem are aliases of the singleton objects, so both identity and
     * equality checks match them.
     */
    val separator = Separator
    val feedbackItem = FeedbackMenuItemInfo
    /**
     * currentLang is a val fixed here. Another language needs a new instance or copy(currentLang =
     * ...).
     */
    val changeLangItem = LanguageMenuItemInfo("")
}
