/*
 * Loads the case studies on each resume and turns each one into a row, with counts from the stored
 * statistics and a lock flag from the access service. The set of chosen ids is kept across
 * reloads. Taps toggle ids in that set, and every change re-renders all rows with their selection.
 * The load subscription lives from onResume to onPause.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.model.Question
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The case-study menu: lists the case studies (simple or video) with their earlier results,
 * keeps the choice, and starts a test over the chosen ones. A locked one leads to the upgrade.
 */
class CaseStudiesPresenter(
    private val view: CaseStudiesContract.View,
    navigator: Navigator,
    private val isVideo: Boolean,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val videoCaseStudiesRepo: VideoCaseStudiesRepo,
    private val statistics: CaseStudiesStatistics,
    private val accessService: AccessService
) : HeaderPresenter(navigator), CaseStudiesContract.Presenter {

    private val disposable = CompositeDisposable()
    /**
     * Holds the chosen row ids in tap order; they are sorted only when the test starts.
     */
    private val selected = linkedSetOf<Int>()
    /**
     * Holds the last loaded rows, all with isSelected false; the selection is applied only in
     * showRows.
     */
    private var rows = emptyList<CaseStudiesContract.CaseStudyRow>()

    override fun onResume() {
        super.onResume()
        disposable += loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ caseStudies ->
                rows = caseStudies.mapIndexed { index, (text, questions) ->
                    val results = questions.map { statistics.getResult(it.identifier) }
                    // Each question has one stored result: above zero counts as correct, and any
                    // non-zero value counts as answered. For example, results [1, -1, 0] give
                    // correct 1, answered 2 and total 3. The list index serves both as the id and
                    // as the key for the access check.
                    CaseStudiesContract.CaseStudyRow(
                        id = index,
                        text = text,
                        correct = results.count { it > 0 },
                        answered = results.count { it != 0 },
                        total = questions.size,
                        isLocked = !accessService.isCaseStudyAvailable(index),
                        isSelected = false
                    )
                }
                // Drops chosen ids that are now locked or no longer present, for example after
                // access changed while the screen was paused.
                selected.retainAll(rows.filter { !it.isLocked }.map { it.id }.toSet())
                showRows()
            }, {})
    }

    override fun onPause() {
        super.onPause()
        // clear rather than dispose, so the same container can take the next resume's load.
        disposable.clear()
    }

    override fun onCaseStudyClicked(row: CaseStudiesContract.CaseStudyRow) {
        if (row.isLocked) {
            navigator.showUpgradeFragment()
            return
        }
        // remove returns false when the id was not chosen, so this one line toggles: a chosen id
        // is removed, any other id is added.
        if (!selected.remove(row.id)) selected.add(row.id)
        showRows()
    }

    override fun onStartClicked() {
        if (selected.isEmpty()) return
        // Ids go out in ascending order; for example, taps on 4 then 1 give [1, 4].
        view.startTest(selected.sorted().toIntArray(), isVideo)
    }

    private fun showRows() {
        view.showCaseStudies(rows.map { it.copy(isSelected = selected.contains(it.id)) })
    }

    private fun loadCaseStudies(): Single<List<Pair<String, List<Question>>>> =
        if (isVideo) {
            videoCaseStudiesRepo.loadCaseStudies().map { all -> all.items.map { it.text to it.questions } }
        } else {
            caseStudiesRepo.loadCaseStudies().map { all -> all.items.map { it.text to it.questions } }
        }
}
