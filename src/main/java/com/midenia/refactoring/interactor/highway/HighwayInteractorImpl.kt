/*
 * Passes paragraph listing, text search and rule lookup straight to the repository; page is the
 * one derived call, loading all paragraphs and walking down by position: paragraph, then section,
 * then page.
 */
package com.midenia.refactoring.interactor.highway

import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import io.reactivex.Single

class HighwayInteractorImpl(private val repo: HighwayRepo) : HighwayInteractor {
    override fun paragraphs(): Single<List<Paragraph>> = repo.paragraphs()

    override fun search(text: String): Single<List<Rule>> = repo.search(text)

    override fun rule(ruleTitle: String): Single<Rule> = repo.rule(ruleTitle)

    override fun page(paragraph: Int, section: Int, page: Int): Single<Page> =
        repo.paragraphs()
            .map { paragraphs ->
                val targetParagraph = paragraphs[paragraph]
                // Indexes are zero-based positions; an out-of-range one throws inside map and
                // arrives as an error of the Single.
                val targetSection = targetParagraph.sections[section]
                targetSection.pages[page]
            }
}
