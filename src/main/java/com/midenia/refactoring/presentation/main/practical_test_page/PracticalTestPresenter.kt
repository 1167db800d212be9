/*
 * Turns the practical test page's actions into effects. A link click logs an OdiLink analytics
 * event and then asks the view to open a fixed partner URL. A video click passes the catalogue
 * name to the navigator to show the video screen.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.OdiLink
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class PracticalTestPresenter(
		private val view: PracticalTestContract.View,
		navigator: Navigator,
		val analytics: Analytics
) : HeaderPresenter(navigator), PracticalTestContract.Presenter {

	override fun onOdiLinkClicked() {
		analytics.logEvent(OdiLink)
		view.openOdiLink("http://www.partner-site.example")
	}

	/**
	 * videoFile is the name of the video in the practical videos catalogue.
	 */
	override fun onMovingOffVideoClick(videoFile: String) {
		navigator.showPracticalVideoFragment(videoFile)
	}
}
