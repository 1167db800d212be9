/*
 * A presenter with no behavior of its own; all of it comes from the header presenter.
 */
package com.midenia.refactoring.presentation.main.mock

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class MockPresenter(navigator: Navigator) : HeaderPresenter(navigator), MockContract.Presenter
