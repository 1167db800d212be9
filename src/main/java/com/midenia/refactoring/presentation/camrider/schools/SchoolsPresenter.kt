/*
 * Schools presenter; all of its behaviour comes from HeaderPresenter with the given navigator.
 */
package com.midenia.refactoring.presentation.camrider.schools

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class SchoolsPresenter(navigator: Navigator) : HeaderPresenter(navigator), SchoolsContract.Presenter
