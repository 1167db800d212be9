/*
 * Enumerates the commands a drawer entry can carry. Entries in MenuItems may share a value:
 * practice and the Practice child of theoryQuestion both use ShowPractice, and tutorial and
 * intro_Old both use ShowIntro.
 */
package com.midenia.refactoring.data.menu.model

enum class Action {
    ShowPractice,
    ShowCoachMode,
    ShowCaseStudies,
    ShowVideoCaseStudies,
    ShowMock,
    ShowHptVideos,
    ShowHighwayCode,
    ShowSchools,
    ShowInsurance,
    ShowSearch,

    ShowIntro,
    ShowIntroHelp,
    ShowSettings,
    ShowUpgradeTheory,
    ShowUpgrade,
    ShowUnlockTopicsForFree,
    ShowRecommendToFriend,
    ShowUnlockVideosForFree,
    SwitchDayNightMode,
    ShowTheoryTestApps,
    ChangLanguage,
    ShowPracticalTestPage,
    ShowPracticalVideos,
    ShowUserLogin,
    Feedback,
    ContactUs,
    ShareApp,

}
