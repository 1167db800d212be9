/*
 * Maps each drawer Action to one navigation step. Most screens are built as fresh fragments and
 * handed to the listener to replace the current one. A few go through the app-wide navigator, and
 * the rest call listener actions such as the theme switch, sharing or mail. The insurance entry
 * also logs an analytics event and picks its screen by login state. The router keeps no state of
 * its own, so calls may come in any order.
 */
package com.midenia.refactoring.presentation.main.activity

import androidx.fragment.app.Fragment
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.InsuranceMenuSelected
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.camrider.schools.SchoolsFragment
import com.midenia.refactoring.presentation.hpt.videos.VideosFragment
import com.midenia.refactoring.presentation.main.case_studies.simple.CaseStudiesFragment
import com.midenia.refactoring.presentation.main.coach.CoachFragment
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.refactoring.presentation.main.mock.MockFragment
import com.midenia.refactoring.presentation.main.otherapps.OtherAppsFragment
import com.midenia.refactoring.presentation.main.practical_test_page.PracticalTestFragment
import com.midenia.refactoring.presentation.main.practical_test_page.videos.PracticalVideosFragment
import com.midenia.refactoring.presentation.main.practice.TopicsFragment
import com.midenia.refactoring.presentation.main.search.SearchFragment
import com.midenia.refactoring.presentation.main.settings.SettingsFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.UpgradeLauncher
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.user.login.UserLoginFragment

/**
 * Turns a drawer action into a screen: root screens replace the current stack through the
 * listener, the rest go through the navigator or the listener's own actions.
 */
class MenuRouter(
    private val navigator: Navigator,
    private val listener: Listener,
    private val userInteractor: UserInteractor,
    private val analytics: Analytics,
    private val config: Config
) {

    /**
     * Callbacks the hosting screen implements; the router only builds fragments and passes them
     * on, and leaves fragment transactions to the listener.
     */
    interface Listener {
        fun replaceFragment(fragment: Fragment)
        fun addFragment(fragment: Fragment)
        fun switchTheme()
        fun shareApp()
        fun openContactMail()
        fun showTutorial()
        fun inviteFriendByFacebook()
        fun showAuthFragment()
        fun showMyQuotes()
    }

    /**
     * Every branch takes at most one navigation step; ShowInsurance additionally logs first, and
     * ChangLanguage and Feedback do nothing.
     */
    fun handleClick(action: Action) {
        when (action) {
            Action.ShowPractice -> listener.replaceFragment(TopicsFragment.newInstance())
            Action.ShowCoachMode -> listener.replaceFragment(CoachFragment.newInstance())
            Action.ShowCaseStudies -> navigator.showCaseStudiesMenuFragment()
            Action.ShowVideoCaseStudies -> listener.replaceFragment(CaseStudiesFragment.newInstance(true))
            Action.ShowMock -> listener.replaceFragment(MockFragment.newInstance())
            Action.ShowHptVideos -> listener.replaceFragment(VideosFragment.newInstance())
            Action.ShowHighwayCode -> listener.replaceFragment(HighwayFragment.newInstance())
            Action.ShowSchools -> listener.replaceFragment(SchoolsFragment.newInstance())
            // The event is logged before the login check, so it is recorded whichever screen
            // follows: a logged-in user gets the quotes, anyone else the auth screen.
            Action.ShowInsurance -> {
                analytics.logEvent(InsuranceMenuSelected)
                if (userInteractor.isLoggedIn()) listener.showMyQuotes() else listener.showAuthFragment()
            }
            Action.ShowSearch -> listener.replaceFragment(SearchFragment.newInstance())
            Action.ShowIntro -> listener.showTutorial()
            Action.ShowIntroHelp -> navigator.showHelpIntro()
            Action.ShowSettings -> listener.replaceFragment(SettingsFragment.newInstance())
            // Always the payment page, without the HPT check that ShowUpgrade makes.
            Action.ShowUpgradeTheory ->
                listener.replaceFragment(UpgradeLauncher.newPaymentPage(config, false))
            // HPT app types get their own upgrade fragment, and every other type gets the same
            // payment page as ShowUpgradeTheory. For example, isHpt() true gives
            // UpgradeHptFragment.newInstance(false).
            Action.ShowUpgrade -> listener.replaceFragment(
                if (config.appType.isHpt()) UpgradeHptFragment.newInstance(false)
                else UpgradeLauncher.newPaymentPage(config, false)
            )
            // Both unlock actions lead to the same share screen with the same argument.
            Action.ShowUnlockTopicsForFree,
            Action.ShowUnlockVideosForFree -> listener.replaceFragment(ShareFragment.newInstance(false))
            Action.ShowRecommendToFriend -> listener.inviteFriendByFacebook()
            Action.SwitchDayNightMode -> listener.switchTheme()
            Action.ShowTheoryTestApps -> listener.replaceFragment(OtherAppsFragment.newInstance())
            Action.ShowPracticalTestPage -> listener.replaceFragment(PracticalTestFragment.newInstance())
            Action.ShowPracticalVideos -> listener.replaceFragment(PracticalVideosFragment.newInstance())
            Action.ShowUserLogin -> listener.replaceFragment(UserLoginFragment.newInstance(false))
            Action.ContactUs -> listener.openContactMail()
            Action.ShareApp -> listener.shareApp()
            // These entries are recognised but handled as no-ops, so tapping them changes no
            // screen.
            Action.ChangLanguage,
            Action.Feedback -> Unit
        }
    }

    /**
     * Switch rows of the legacy drawer: only the day/night row has a switch.
     */
    fun handleSwitchChange(item: MenuItem, isChecked: Boolean) {
        // isChecked is never read, so the listener's switchTheme alone decides the resulting
        // theme, whatever state the switch reports.
        if (item.action == Action.SwitchDayNightMode) {
            listener.switchTheme()
        }
    }
}
