package com.midenia.refactoring.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule
import com.midenia.theorytest.utils.Utils

/**
 * Base of the app's activities. appModule reads the application, so it may be used before
 * super.onCreate; the stored theme is applied before the views are made.
 */
abstract class BaseActivity : AppCompatActivity() {

    val appModule: AppModule
        get() = (application as DeepRiverApplication).getAppModule()

    /**
     * While true, MainActivity ignores Back.
     */
    var isBackPressedLocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)
    }
}
