/*
 * Shows the practical test page with a header, an HTML-formatted link and a video thumbnail. A tap
 * on the link goes through the presenter and comes back to openOdiLink, which opens a browser. The
 * video lives in the free practical asset pack. When the view is created, it asks the asset pack
 * manager for the pack's location and starts a fetch if there is none. Each thumbnail tap checks
 * the location again, so a download that finishes while the screen is open is picked up, and until
 * then a long toast asks the user to wait.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.midenia.refactoring.data.practical_videos.PracticalAssetPack
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.openUrlInBrowser
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.PracticalTestFragmentBinding

class PracticalTestFragment : HeaderFragment<PracticalTestContract.Presenter, PracticalTestFragmentBinding>(),
	PracticalTestContract.View {

	/**
	 * This single pack id is used for both the location checks and the fetch request.
	 */
	private val videoPackId = PracticalAssetPack.PracticalFreePack.id

	companion object {

		fun newInstance(): PracticalTestFragment = PracticalTestFragment()
	}

	override fun createPresenter(navigator: Navigator): PracticalTestContract.Presenter =
		PracticalTestPresenter(this, navigator, appModule.analytics)

	override fun inflateBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): PracticalTestFragmentBinding =
		PracticalTestFragmentBinding.inflate(inflater, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.header.setTitle(getString(R.string.Practical_Test))
		binding.header.hideActionButton()

		binding.linkText.text = fromHtml(getString(R.string.Practical_Test_text_9))
		binding.linkText.setOnClickListener { presenter.onOdiLinkClicked() }

		// Start downloading the video pack if it isn't available yet
		if (appModule.assetPackManager.getPackLocation(videoPackId) == null) {
			// This runs on every view creation while the pack has no location, so returning to the
			// page during a download requests the fetch again.
			appModule.assetPackManager.fetch(listOf(videoPackId))
		}

		binding.movingOffVideoImage.setOnClickListener {
			val packLocation = appModule.assetPackManager.getPackLocation(videoPackId)

			if (packLocation != null) {
				// The player looks the video up by its name in the practical videos catalogue.
				presenter.onMovingOffVideoClick("Moving off")
			} else {
				Toast.makeText(context, getString(R.string.WaitToDownloadFinishedMessage), Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun openOdiLink(url: String) {
		// A detached fragment has no context to start the browser from, so the link tap is
		// ignored.
		val context = context ?: return
		openUrlInBrowser(context, url)
	}
}
