package com.midenia.refactoring.presentation.launch

import android.app.Activity
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.interactor.intro.IntroInteractor

/**
 * A fresh launch always opens on the splash screen; the splash decides what follows.
 */
class LaunchPresenter(
    private val config: Config,
    private val navigator: LaunchContract.Navigator,
    private val introInteractor: IntroInteractor
) : LaunchContract.Presenter {

    override fun onCreate(activity: Activity) {
        navigator.showSplashFragment()
    }
}
