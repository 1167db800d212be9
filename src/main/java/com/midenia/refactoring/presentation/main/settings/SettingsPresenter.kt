/*
 * Passes the privacy and country actions to the navigator and clears stored results through
 * HptStatistics, with nothing sent back to a view.
 */
package com.midenia.refactoring.presentation.main.settings

import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class SettingsPresenter(
    navigator: Navigator,
    private val hptStatistics: HptStatistics
) : HeaderPresenter(navigator), SettingsContract.Presenter {

    override fun onPrivacyPolicyClick() {
        navigator.showPrivacyPolicy()
    }

    override fun onSelectCountryClick() {
        navigator.showSelectCountryFragment()
    }

    /**
     * No confirmation is asked here, so any prompt has to come before this call.
     */
    override fun onResetHptStatistics() {
        hptStatistics.clearResults()
    }
}
