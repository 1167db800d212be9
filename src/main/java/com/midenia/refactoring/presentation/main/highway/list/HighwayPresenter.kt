/*
 * Loads the paragraphs on each resume, maps them to ParagraphModel and passes them to the view. On
 * Highway Code builds it also counts resumes to decide when to ask for a rating. The subscription
 * lives from onResume until onPause.
 */
package com.midenia.refactoring.presentation.main.highway.list

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel

import io.reactivex.disposables.CompositeDisposable

class HighwayPresenter(
    val view: HighwayContract.View,
    navigator: Navigator,
    val interactor: HighwayInteractor,
    val config: Config,
    val preferences: AppPreferences,
) : HeaderPresenter(navigator), HighwayContract.Presenter {

    private val numberOfAppStartsForRateMessage = setOf(5, 10, 20)

    private var disposable = CompositeDisposable()

    override fun onResume() {
        // A disposed CompositeDisposable disposes anything added to it at once, so the one
        // disposed in onPause has to be replaced.
        disposable = CompositeDisposable()
        disposable.add(
            interactor.paragraphs()
                .toObservable()
                .flatMapIterable { it }
                .map(::paragraphMap)
                .toList()
                .subscribe(view::showParagraphs)
        )

        if (config.appType == AppType.HighwayCode) {
            // Each resume increments the counter. If the increment returns 5, 10 or 20 and no
            // rating is saved, the dialog shows; any other value skips the rated check.
            if (numberOfAppStartsForRateMessage.contains(preferences.incrementNumberOfHWCodeAppStarts())
                && !preferences.wasHWCodeAppRated()
            ) {
                view.showRateMessage()
            }
        }
    }

    override fun onPause() {
        disposable.dispose()
    }

    override fun onSectionClick(paragraph: Int, section: Int) {
        view.openSectionPage(paragraph, section)
    }

    override fun appWasRated() {
        preferences.hwCodeAppWasRated()
    }

    private fun paragraphMap(paragraph: Paragraph) =
        ParagraphModel(
            id = paragraph.id,
            name = paragraph.name,
            sections = paragraph.sections
        )
}
