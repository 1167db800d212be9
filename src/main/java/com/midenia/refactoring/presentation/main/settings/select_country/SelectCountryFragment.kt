package com.midenia.refactoring.presentation.main.settings.select_country

import android.os.Bundle
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandContract
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandFragment
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandPresenter

/**
 * The island chooser reached from Settings: Next stores the island and restarts the app, so the
 * questions of the new island are loaded.
 */
class SelectCountryFragment : SelectIslandFragment() {

    override fun createPresenter(savedInstanceState: Bundle?): SelectIslandContract.Presenter {
        val navigator = activity as Navigator
        val launchNavigator = object : LaunchContract.Navigator {
            override fun startApp() = navigator.restartApp()
            override fun showSplashFragment() {}
            override fun showSelectIslandFragment() {}
        }
        return SelectIslandPresenter(this, launchNavigator, appModule.appPreferences)
    }
}
