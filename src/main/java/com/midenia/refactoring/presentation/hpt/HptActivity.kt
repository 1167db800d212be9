/*
 * Inflates its layout, then adds the introduction video fragment only when the intent asks for
 * that screen; intentForIntroduction builds such an intent. close ends the activity, and the
 * window goes back to immersive full screen whenever it regains focus.
 */
package com.midenia.refactoring.presentation.hpt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.hpt.intro.IntroductionVideoFragment
import com.midenia.theorytest.databinding.ActivityHptBinding

/**
 * Full-screen host of the HPT introduction video.
 */
class HptActivity : BaseActivity(), HptNavigator {

    private lateinit var binding: ActivityHptBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null savedInstanceState means a fresh start; after recreation the fragment manager
        // restores the fragment itself, so replacing it here would throw away the restored one.
        // Any other screen value leaves the container empty.
        if (savedInstanceState == null && intent.getStringExtra(screenKey) == introductionScreen) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, IntroductionVideoFragment.createInstance())
                .commit()
        }
    }

    override fun close() {
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied on each focus gain because revealing the system bars clears these immersive
        // flags.
        if (hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    companion object {
        private const val screenKey = "screen"
        private const val introductionScreen = "introduction"

        /**
         * The extra that onCreate checks to decide whether to add the introduction video fragment.
         */
        fun intentForIntroduction(context: Context): Intent =
            Intent(context, HptActivity::class.java).putExtra(screenKey, introductionScreen)
    }
}
