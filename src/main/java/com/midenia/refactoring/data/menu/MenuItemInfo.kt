/*
 * Catalogue of drawer menu entries, each tying an Action to a string resource id for its label, a
 * drawable for its icon and optional badge settings. MenuRepositoryImpl picks entries by matching
 * the names in the menu_items string array against these constant names, so renaming a constant
 * drops it from that menu unless the array entry is renamed too. A nonzero balloonText is always
 * shown, while newBalloonText is shown only for isNew entries whose action has not yet been
 * selected. isSwitch is passed on to MenuItem along with a selected state the repository works
 * out.
 */
package com.midenia.refactoring.data.menu

import androidx.annotation.DrawableRes
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.theorytest.R

/**
 * text, icon, balloonText and newBalloonText hold resource ids; 0 in a balloon field means no
 * badge, and the repository checks for 0 before calling getString.
 */
@Suppress("unused")
enum class MenuItemInfo(
    val action: Action,
    val text: Int,
    @DrawableRes val icon: Int,
    val balloonText: Int = 0,
    val isNew: Boolean = false,
    val newBalloonText: Int = 0,
    val isSwitch: Boolean = false
) {
    Practice(
        action = Action.ShowPractice,
        text = R.string.Practice,
        icon = R.drawable.practice_mode_icon
    ),
    CoachMode(
        action = Action.ShowCoachMode,
        text = R.string.CoachMode,
        icon = R.drawable.coach_mode_icon
    ),
    CaseStudies(
        action = Action.ShowCaseStudies,
        text = R.string.Case_Studies,
        icon = R.drawable.case_study_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    VideoCaseStudies(
        action = Action.ShowVideoCaseStudies,
        text = R.string.Video_Case_Studies,
        icon = R.drawable.case_study_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    Mock(
        action = Action.ShowMock,
        text = R.string.MockTest,
        icon = R.drawable.mock_test_icon
    ),
    Hpt(
        action = Action.ShowHptVideos,
        text = R.string.Hazard_Perception,
        icon = R.drawable.hazard_perception_icon
    ),
    /**
     * Same action, label and icon as Hpt, plus the New badge; selection history is keyed by
     * action, so selecting either Hpt or HptNew clears this badge.
     */
    HptNew(
        action = Action.ShowHptVideos,
        text = R.string.Hazard_Perception,
        icon = R.drawable.hazard_perception_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    HighwayCode(
        action = Action.ShowHighwayCode,
        text = R.string.Highway_Code,
        icon = R.drawable.highway_code_icon
    ),
    Schools(
        action = Action.ShowSchools,
        text = R.string.Schools,
        icon = R.drawable.schools_icon
    ),
    Insurance(
        action = Action.ShowInsurance,
        text = R.string.Insurance,
        icon = R.drawable.insurance_icon
    ),
    Search(
        action = Action.ShowSearch,
        text = R.string.Search,
        icon = R.drawable.search_icon
    ),
    Intro(
        action = Action.ShowIntro,
        text = R.string.Intro,
        icon = R.drawable.intro_icon
    ),
    /**
     * Same label and icon as Intro but a different action, so the two lead to different places.
     */
    IntroHelp(
        action = Action.ShowIntroHelp,
        text = R.string.Intro,
        icon = R.drawable.intro_icon
    ),
    Settings(
        action = Action.ShowSettings,
        text = R.string.Settings,
        icon = R.drawable.settings_icon
    ),
    /**
     * Unlike Upgrade, this entry has no availability check in the repository and is kept whenever
     * it is listed.
     */
    UpgradeTheoryTest(
        action = Action.ShowUpgradeTheory,
        text = R.string.Upgrade_to_full_version,
        icon = R.drawable.upgrade_icon
    ),
    /**
     * Kept in the menu only while accessService.hasLockedTopics() returns true.
     */
    Upgrade(
        action = Action.ShowUpgrade,
        text = R.string.Upgrade_to_full_version,
        icon = R.drawable.upgrade_icon
    ),
    RecommendToFriend(
        action = Action.ShowRecommendToFriend,
        text = R.string.Recommend_to_a_friend,
        icon = R.drawable.facebook_day
    ),
    /**
     * Kept only while accessService reports the free-unlock option as available.
     */
    Unlock(
        action = Action.ShowUnlockTopicsForFree,
        text = R.string.unlock_free_topics,
        icon = R.drawable.unlock_topics_icon
    ),
    /**
     * balloonText is set, so its free badge appears on every read regardless of selection history.
     */
    UnlockVideos(
        action = Action.ShowUnlockVideosForFree,
        text = R.string.Unlock_2_videos,
        icon = R.drawable.unlock_topics_icon,
        balloonText = R.string.free
    ),
    /**
     * The only entry with isSwitch set; the repository marks the switch selected while the app
     * theme is DarkTheme.
     */
    NightMode(
        action = Action.SwitchDayNightMode,
        text = R.string.Night_mode,
        icon = R.drawable.night_mode_icon,
        isSwitch = true
    ),
    TheoryTestApps(
        action = Action.ShowTheoryTestApps,
        text = R.string.Theory_test_apps,
        icon = R.drawable.practice_mode_icon
    ),
    /**
     * Icon 0 is never read here: the repository turns ChangLanguage into a LanguageItem carrying
     * only the current language.
     */
    SelectLanguage(
        action = Action.ChangLanguage,
        text = R.string.Change_language,
        icon = 0
    ),
    PracticalTest(
        action = Action.ShowPracticalTestPage,
        text = R.string.Practical_Test,
        icon = R.drawable.practical_test_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    /**
     * Shares label and icon with PracticalTest but uses its own action, so each New badge is
     * cleared separately.
     */
    PracticalVideos(
        action = Action.ShowPracticalVideos,
        text = R.string.Practical_Test,
        icon = R.drawable.practical_test_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    /**
     * Kept only while userRepo reports that no user is signed in.
     */
    UserLogin(
        action = Action.ShowUserLogin,
        text = R.string.Login,
        icon = R.drawable.unlock_topics_icon
    ),
    /**
     * Mapped to the FeedbackItem object, so its text and icon are not used when building items.
     */
    Feedback(
        action = Action.Feedback,
        text = R.string.Feedback,
        icon = R.drawable.icon_email_menu
    ),
    ;

}
