/*
 * Shows the splash screen and leaves its logic to SplashPresenter, which uses the hosting activity
 * as its navigator. Once the view exists, the banner shows the current year and Start forwards
 * clicks to the presenter. The presenter later calls showStartButton to reveal Start.
 */
package com.midenia.refactoring.presentation.launch.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.refactoring.utils.TimeUtils
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentSplashBinding
import com.midenia.theorytest.questions.QuestionsSource

class SplashFragment : BaseFragmentImpl<SplashContract.Presenter, FragmentSplashBinding>(),
    SplashContract.View {
    /**
     * The hosting activity must implement LaunchContract.Navigator, or this cast throws when the
     * presenter is created.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SplashContract.Presenter =
        SplashPresenter(
            view = this,
            launchNavigator = activity as LaunchContract.Navigator,
            config = appModule.config,
            questionsSource = QuestionsSource.instance(context),
            remoteConfig = appModule.remoteConfig,
            appPreferences = appModule.appPreferences
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding =
        FragmentSplashBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        binding.bannerText.text = getString(R.string.Banner_text, TimeUtils.currentYear)

        binding.startButton.setOnClickListener { presenter.onStartButtonClicked() }
    }

    override fun showStartButton() {
        // The presenter calls this after remote config is fetched and any question load has
        // finished or failed.
        binding.startButton.visibility = android.view.View.VISIBLE
    }
}
