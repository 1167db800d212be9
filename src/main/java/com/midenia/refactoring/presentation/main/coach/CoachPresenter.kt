/*
 * Feeds the coach screen while it is resumed. onResume subscribes to the interactor's coach result
 * on the main thread and, for each value, shows the progress and then the explanation text with
 * the current locked-topic flag. onPause disposes that subscription, and the start button only
 * asks the view to launch the test.
 */
package com.midenia.refactoring.presentation.main.coach

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.interactor.coach.CoachInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CoachPresenter(
    val view: CoachContract.View,
    navigator: Navigator,
    val coachInteractor: CoachInteractor,
    val accessService: AccessService
): HeaderPresenter(navigator), CoachContract.Presenter {

    private var disposable: Disposable? = null

    override fun onResume() {
        super.onResume()
        disposable = coachInteractor.coachResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { progress ->
                view.showProgress(progress)
                view.showExplanationText(accessService.hasLockedTopics())
            }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the subscription in onResume, so each resume/pause cycle holds at most one
        // live subscription.
        disposable?.dispose()
    }

    override fun onStartButtonClicked() {
        view.startCoachTest()
    }
}
