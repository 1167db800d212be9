/*
 * Acts as the entry activity. It passes the incoming intent to the referral service and drops a
 * duplicate launcher start. It then builds a LaunchPresenter that, acting through the Navigator
 * methods below, shows the splash or island-selection fragment or moves on to MainActivity.
 */
package com.midenia.refactoring.presentation.launch

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.launch.select_island.SelectIslandFragment
import com.midenia.refactoring.presentation.launch.splash.SplashFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R

class LaunchActivity : BaseActivity(), LaunchContract.Navigator {

    private lateinit var presenter: LaunchContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        appModule.referralService.handleDynamicLink(intent, this)

        // If the task already has activities below this one, a launcher MAIN intent only
        // duplicates the running app, so this instance finishes and the existing task is shown.
        if (!isTaskRoot) {
            val action = intent.action

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action != null
                    && action == Intent.ACTION_MAIN) {
                finish()
                // Returning here skips creating the presenter for the instance being closed.
                return
            }
        }

        presenter = LaunchPresenter(appModule.config, this, appModule.introInteractor)
        // The presenter is always built, but on recreation the fragment manager restores the
        // fragment already shown, so onCreate runs only on first creation to avoid replacing it.
        if (savedInstanceState == null) {
            presenter.onCreate(this)
        }
    }

    override fun startApp() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps this activity out of the back stack behind MainActivity.
        finish()
    }

    override fun showSplashFragment() {
        replaceFragment(SplashFragment())
    }

    override fun showSelectIslandFragment() {
        replaceFragment(SelectIslandFragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each call swaps the whole content of R.id.fragment and adds no back-stack entry, so Back
        // does not return to the previous fragment.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, fragment)
                .commit()
    }
}
