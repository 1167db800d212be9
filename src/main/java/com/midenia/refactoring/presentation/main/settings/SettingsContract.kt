/*
 * Adds three actions to the header presenter: privacy policy, country selection and resetting
 * statistics; the view adds nothing.
 */
package com.midenia.refactoring.presentation.main.settings

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface SettingsContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter {
        fun onPrivacyPolicyClick()
        fun onSelectCountryClick()
        fun onResetHptStatistics()
    }
}
