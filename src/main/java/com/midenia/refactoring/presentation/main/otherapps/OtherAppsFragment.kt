/*
 * Builds a screen of six buttons, one per related app type, and each button hands that app's
 * package name from AppType to launchPlayStore. onViewCreated also sets the header title from a
 * string resource and hides the header's action button. The presenter is built from the navigator
 * alone, and nothing on this screen calls it.
 */
package com.midenia.refactoring.presentation.main.otherapps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentOtherAppsBinding

class OtherAppsFragment : HeaderFragment<OtherAppsContract.Presenter, FragmentOtherAppsBinding>(),
	OtherAppsContract.View {

	companion object {

		fun newInstance(): OtherAppsFragment =
			OtherAppsFragment()
	}

	/**
	 * The presenter is given only the navigator, not this view, so it has no reference back to
	 * this screen.
	 */
	override fun createPresenter(navigator: Navigator): OtherAppsContract.Presenter =
		OtherAppsPresenter(navigator)

	override fun inflateBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): FragmentOtherAppsBinding =
		FragmentOtherAppsBinding.inflate(inflater, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.header.setTitle(getString(R.string.Theory_test_apps))
		binding.header.hideActionButton()

		binding.carButton.setOnClickListener {
			// If the fragment is no longer attached, context is null and the tap does nothing; the
			// same holds for every button below.
			context?.launchPlayStore(AppType.CarLite.packageName)
		}

		binding.motorcycleButton.setOnClickListener {
			context?.launchPlayStore(AppType.MotoLite.packageName)
		}

		binding.lgvButton.setOnClickListener {
			context?.launchPlayStore(AppType.LgvLite.packageName)
		}

		binding.pcvButton.setOnClickListener {
			context?.launchPlayStore(AppType.PcvLite.packageName)
		}

		binding.adiButton.setOnClickListener {
			context?.launchPlayStore(AppType.Adi.packageName)
		}

		binding.hptButton.setOnClickListener {
			context?.launchPlayStore(AppType.HptLite.packageName)
		}
	}
}
