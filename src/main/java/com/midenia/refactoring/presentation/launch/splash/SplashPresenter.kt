package com.midenia.refactoring.presentation.launch.splash

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.questions.QuestionsSource

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashPresenter(
    private val view: SplashContract.View,
    private val launchNavigator: LaunchContract.Navigator,
    private val config: Config,
    private val questionsSource: QuestionsSource,
    val remoteConfig: RemoteConfig,
    private val appPreferences: AppPreferences
) : BasePresenterImpl(),
    SplashContract.Presenter {
    private val disposable: CompositeDisposable = CompositeDisposable()
    private val scope : CoroutineScope = MainScope()
    private var job: Job? = null

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so remote config is fetched again each time the screen returns to
        // the foreground; onPause cancels a fetch still running.
        job = scope.launch {
            // Remote config is fetched off the main thread before continuing
            withContext(Dispatchers.IO) {
                remoteConfig.fetch()
            }

            if (needToLoadQuestions()) {
                // Added to the composite so onPause can drop the callback. This keeps
                // showStartButton from reaching a paused view.
                // A failed load still shows Start; the screens that need the questions report it.
                disposable += loadQuestions().subscribe({
                    view.showStartButton()
                }, {
                    view.showStartButton()
                })
            } else {
                view.showStartButton()
            }
        }
    }

    override fun onPause() {
        // Uses clear rather than dispose so the same container still accepts subscriptions on the
        // next resume.
        disposable.clear()
        // Stops a fetch still running; the next resume starts it again.
        job?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels a pending fetch. After this, the scope can launch nothing further.
        scope.cancel()
    }

    override fun onStartButtonClicked() {
        // Island selection appears only when the config requires a category and no island is
        // stored yet.
        if (config.selectCategory && appPreferences.currentIsland.isEmpty()) {
            launchNavigator.showSelectIslandFragment()
        } else {
            launchNavigator.startApp()
        }
    }

    /**
     * HighwayCode and Hpt app types skip question loading and show the start button directly.
     */
    private fun needToLoadQuestions(): Boolean =
        config.appType != AppType.HighwayCode && !config.appType.isHpt()

    private fun loadQuestions(): Completable =
        questionsSource.loadQuestionsCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
