/*
 * Keeps a pending island choice in memory and writes it to preferences only when Next is tapped,
 * then enters the app.
 */
package com.midenia.refactoring.presentation.launch.select_island

import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.launch.LaunchContract

/**
 * Starts from the stored island (empty on first launch); Next stores the chosen one and enters
 * the app.
 */
class SelectIslandPresenter(
    private val view: SelectIslandContract.View,
    private val launchNavigator: LaunchContract.Navigator,
    private val appPreferences: AppPreferences
) : BasePresenterImpl(), SelectIslandContract.Presenter {

    /**
     * Read once at construction; later picks change only this field until Next stores it.
     */
    private var selectedIsland: String = appPreferences.currentIsland

    override fun onResume() {
        view.setCurrentIsland(selectedIsland)
    }

    override fun onIslandSelect(island: String) {
        selectedIsland = island
        view.setCurrentIsland(island)
    }

    override fun onNextClick() {
        // With no island chosen yet (empty, as on first launch), Next does nothing.
        if (selectedIsland.isEmpty()) return
        appPreferences.currentIsland = selectedIsland
        launchNavigator.startApp()
    }
}
