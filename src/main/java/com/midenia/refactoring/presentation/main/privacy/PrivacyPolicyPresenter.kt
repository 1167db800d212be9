/*
 * Takes all its behavior from the header presenter and adds no members of its own.
 */
package com.midenia.refactoring.presentation.main.privacy

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class PrivacyPolicyPresenter(navigator: Navigator) : HeaderPresenter(navigator),
    PrivacyPolicyContract.Presenter
