/*
 * Only inherits the header contract; neither view nor presenter adds a member.
 */
package com.midenia.refactoring.presentation.main.privacy

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PrivacyPolicyContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
