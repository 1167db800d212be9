/*
 * Drives the practice settings screen. On each resume it loads the counts of available questions
 * for the selected topics, shows them, applies the current question type and drop-down, and then
 * shows the current intro step. The chosen Type is held in memory and changed only through
 * changeType, which keeps the view and the drop-down maximum in step. The drop-down position is
 * read from Preferences at construction and written back on every selection. All subscriptions
 * share one CompositeDisposable that onPause clears, so results arriving after a pause never reach
 * the view.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractor
import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PracticeSettingsPresenter(

    val view: PracticeSettingsContract.View,
    navigator: Navigator,
    private val practiceSettingsInteractor: PracticeSettingsInteractor,
    private val introInteractor: IntroInteractor,
    selectedTopics: ArrayList<Int>,
    private val preferences: Preferences
) : HeaderPresenter(navigator), PracticeSettingsContract.Presenter {

    /**
     * Copying the list into a set drops duplicate topic ids before they are passed to the
     * interactor.
     */
    private val topics: Set<Int> = setOf(*selectedTopics.toArray(emptyArray<Int>()))
    private var type: Type = Type.All
    /**
     * Null until the first load returns, and reset to null when a load fails, which makes
     * setDropDown do nothing.
     */
    private var availableQuestionModel: AvailableQuestionsModel? = null
    private val dropDownPositionKey = "dropDownPositionKey"
    /**
     * Restored from preferences with 0 as default, so the last chosen position survives leaving
     * the screen.
     */
    private var dropDownPosition = preferences.intValue(
        dropDownPositionKey, 0
    )

    private val disposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        view.setProgressView(true)

        // Reloaded on every resume because onPause clears this subscription. On error RxJava
        // passes a null value, so the model is reset before the error check.
        disposable += practiceSettingsInteractor.getAvailableQuestions(topics)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { availableQuestions, error ->
                this.availableQuestionModel = availableQuestions
                view.setProgressView(false)
                // A failed load sets no counts and no drop-down.
                if (error != null) return@subscribe
                view.setNumberOfAvailableQuestions(
                    all = availableQuestions.all,
                    wrong = availableQuestions.wrong,
                    new = availableQuestions.new,
                    wrongNew = availableQuestions.wrongNew
                )
                view.setType(type)
                setDropDown()
                showIntro()
            }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but, unlike dispose, keeps the container usable
        // for the next onResume.
        disposable.clear()
    }

    override fun onStartButtonClicked() {
        // Uses the type held at click time. The result is dropped if the screen pauses first,
        // since onPause clears the container.
        disposable += practiceSettingsInteractor.generateQuestionsForTest(topics, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { questionsPack, error ->
                // No test starts when the questions could not be generated.
                if (error == null) view.startTest(
                    questions = questionsPack
                )
            }
    }

    override fun onAllClick() {
        changeType(Type.All)
    }

    override fun onWrongClick() {
        changeType(Type.Wrong)
    }

    override fun onNewClick() {
        changeType(Type.New)
    }

    override fun onNewWrongClick() {
        changeType(Type.NewWrong)
    }

    /**
     * The field must be set before setDropDown, which reads this.type to pick the maximum.
     */
    private fun changeType(type: Type) {
        this.type = type
        view.setType(type)
        setDropDown()
    }

    /**
     * The count passed depends on the selected type, e.g. Type.Wrong with wrong = 12 gives
     * maxValue = 12.
     */
    private fun setDropDown() {
        // Nothing is shown until a model is loaded. The stored position is passed unchanged
        // whatever the new maximum is.
        availableQuestionModel?.let {
            view.setDropDown(
                maxValue = when (type) {
                    Type.All -> availableQuestionModel?.all ?: 0
                    Type.Wrong -> it.wrong
                    Type.New -> it.new
                    Type.NewWrong -> it.wrongNew
                },
                selectedPosition = dropDownPosition
            )
        }
    }

    override fun onIntroClosed() {
        // Closing an intro step asks the interactor for the next item and routes its id the same
        // way showIntro does.
        handleIntroId(introInteractor.onIntroClosed().introId)
    }

    private fun showIntro() {
        handleIntroId(introInteractor.getCurrentIntroItem().introId)
    }

    /**
     * Each known intro id maps to one view call. Any other id closes the intro.
     */
    private fun handleIntroId(introId: String) {
        when (introId) {
            "practiceSettingsQuestionTypeSelection" -> {
                view.showIntroQuestionsTypeSelection()
            }
            "practiceSettingsAutoMove" -> {
                view.showIntroAutoMove()
            }
            "practiceSettingsTestStart" -> {
                view.showIntroTestStart()
            }
            "practiceSettingsIntroStart" -> {
                view.showIntroStart()
            }
            else -> {
                view.closeIntro()
            }
        }
    }

    override fun onDropDownSelected(position: Int) {
        // Kept in memory for later setDropDown calls and persisted so the next presenter starts
        // with it.
        dropDownPosition = position
        preferences.changeValue(
            key = dropDownPositionKey,
            value = dropDownPosition
        )
    }
}
