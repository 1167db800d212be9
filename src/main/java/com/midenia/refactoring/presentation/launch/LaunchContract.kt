/*
 * Launch flow: a navigator that switches launch screens or enters the app, and a presenter started
 * with the activity.
 */
package com.midenia.refactoring.presentation.launch

import android.app.Activity

interface LaunchContract {

    interface Navigator {
        fun startApp()
        fun showSplashFragment()
        fun showSelectIslandFragment()
    }

    interface Presenter {
        fun onCreate(activity: Activity)
    }
}
