/*
 * Takes all its behavior from the header presenter and adds nothing for its contract.
 */
package com.midenia.refactoring.presentation.main.otherapps

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class OtherAppsPresenter(navigator: Navigator) : HeaderPresenter(navigator),
    OtherAppsContract.Presenter
