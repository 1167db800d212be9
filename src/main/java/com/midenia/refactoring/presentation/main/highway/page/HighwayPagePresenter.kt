/*
 * Presenter for the page screen: it turns the paragraph list from HighwayInteractor into one flat,
 * cached list of pages. It feeds the view the list, the start position and a header for each shown
 * page. Subscriptions live in a CompositeDisposable that is replaced on each resume and disposed
 * on pause.
 */
package com.midenia.refactoring.presentation.main.highway.page

import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class HighwayPagePresenter(
    val pageModel: PageModel,
    var currentItem: Int,
    val view: HighwayPageContract.View,
    val navigator: Navigator,
    val interactor: HighwayInteractor
) : HighwayPageContract.Presenter {

    private var pages: Single<List<PageModel>>? = null
    private var disposable = CompositeDisposable()

    override fun onResume() {
        // A disposed CompositeDisposable disposes anything added to it later, so a new one is
        // needed after each pause.
        disposable = CompositeDisposable()
        showPage()
    }

    override fun onPause() {
        disposable.dispose()
    }

    override fun onNextClick() {
        view.showNextPage()
    }

    override fun onPrevClick() {
        view.showPrevPage()
    }

    override fun onBackClick() {
        navigator.closePage()
    }

    override fun onPageOpened(position: Int) {
        currentItem = position
        disposable.add(
            getPages(pageModel).flatMap { pages ->
                interactor.page(
                    pages[position].paragraph,
                    pages[position].section,
                    pages[position].page
                ).map { (title) ->
                    HeaderModel(
                        title,
                        position > 0,
                        position + 1 < pages.size
                    )
                }
            }.subscribe(view::updateHeader, {})
        )
    }

    private fun showPage() {
        disposable.add(
            getPages(pageModel)
                .map { pages ->
                    PagesModel(
                        pages = pages,
                        currentItem = if (currentItem < 0) pages.indexOf(pageModel) else currentItem
                    )
                }.subscribe(view::showPages, {})
        )
    }

    // Flattens all pages of the paragraph's sections once and caches the result
    private fun getPages(pageModel: PageModel): Single<List<PageModel>> {
        if (pages == null) {
            pages = interactor.paragraphs()
                .map { paragraphs ->
                    paragraphs[pageModel.paragraph].sections.flatMap { (_, sectionId, sectionPages) ->
                        sectionPages.mapIndexed { j, _ ->
                            if (pageModel.section == sectionId && pageModel.page == j) pageModel
                            else PageModel(pageModel.paragraph, sectionId, j, null)
                        }
                    }
                }.cache()
        }
        return pages!!
    }
}
