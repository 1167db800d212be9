/*
 * Shows one highway page through a view: each onResume asks the interactor for the page named by
 * pageModel and passes the result to view.showPage, and onPause clears the pending subscriptions.
 * Tapped links are sent one of three ways: mailto links open externally at once, links whose host
 * is "internal" are resolved to a rule and opened through the navigator, and all others first ask
 * the user to confirm. After a page finishes loading, the model's anchor, if any, is jumped to
 * once.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter

import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.main.highway.page.Navigator
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.view.View
import com.midenia.refactoring.utils.isMailtoURL
import com.midenia.refactoring.utils.plusAssign
import com.midenia.refactoring.utils.toURL

import io.reactivex.disposables.CompositeDisposable

class HighwayWebViewPresenter(val pageModel: PageModel,
                              val view: View,
                              val navigator: Navigator,
                              val interactor: HighwayInteractor): Presenter{

    /**
     * Set on the first jump so that later page-finished callbacks, such as the one a jump's own
     * load can fire, do not jump again for this presenter.
     */
    private var anchorLoaded = false
    private val internalHost = "internal"

    private var disposable = CompositeDisposable()

    override fun onResume() {
        showPage()
    }

    override fun onPause(){
        // clear() disposes current subscriptions but leaves the container usable, so the next
        // onResume can add to it again.
        disposable.clear()
    }

    override fun onUrlClicked(url: String) {
        when{
            url.isMailtoURL() -> view.openExternalUrl(url)
            // If toURL gives null, the comparison is false and the link falls through to the
            // confirmation branch.
            url.toURL()?.host == internalHost -> openInternalUrl(url)
            else -> view.showExternalUrlOpeningMessage(url)
        }
    }

    private fun openInternalUrl(url: String){

        val linkParts = url.substring(url.lastIndexOf("/") + 1).lowercase().split("#")
        val anchorValue = if(linkParts.size > 1) linkParts.last() else null

        val ruleTitle = linkParts.first()

        disposable += interactor.rule(ruleTitle).subscribe({
            // The rule result's first three components become the target page's paragraph, section
            // and subsection.
            val (paragraph, section, subSection) = it
            navigator.openPage(paragraph, section, subSection, anchorValue)
        },{})
    }

    override fun onPageFinished(){
        if(pageModel.anchor != null && !anchorLoaded){
            anchorLoaded = true
            view.jumpToAnchor(pageModel.anchor)
        }
    }

    override fun onExternalUrlOpeningConfirm(url: String){
        view.openExternalUrl(url)
    }

    private fun showPage(){
        disposable += interactor.page(pageModel.paragraph, pageModel.section, pageModel.page).subscribe({
            view.showPage(it)
        },{})
    }
}
