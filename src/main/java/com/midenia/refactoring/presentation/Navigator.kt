/*
 * The members fall into menu and drawer control, intros, practice, upgrade and account screens,
 * HPT screens, and settings pages.
 */
package com.midenia.refactoring.presentation

import com.midenia.refactoring.data.intro.MenuIntroItem

/**
 * Screen changes the main activity offers to its fragments and presenters.
 */
interface Navigator {
    fun showMenu()
    fun updateMenu()
    fun back()
    fun restartApp()
    fun lockMenuDrawer()
    fun unlockMenuDrawer()

    fun showHelpIntro()
    fun handleMenuIntroItem(item: MenuIntroItem)

    /**
     * Opens practice settings with the chosen topic ids.
     */
    fun showPracticeSettings(selectedTopics: List<Int>)
    fun showCaseStudiesMenuFragment()
    fun showUpgradeFragment()
    fun showUpgradeHptFragment()
    fun showInAppPurchase()
    fun showShareFragment()
    fun showUserLoginFragment()

    fun showIntroductionHptFragment()
    fun showHptStatisticsFragment()
    /**
     * videoName picks which practical video to play.
     */
    fun showPracticalVideoFragment(videoName: String)

    fun showPrivacyPolicy()
    fun showSelectCountryFragment()
}
