package com.midenia.refactoring.presentation.main.case_studies.simple

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CaseStudiesContract {

    /**
     * One case study of the menu: its position, scenario, questions answered right and in all,
     * and whether it is locked or chosen.
     */
    data class CaseStudyRow(
        val id: Int,
        val text: String,
        val correct: Int,
        val answered: Int,
        val total: Int,
        val isLocked: Boolean,
        val isSelected: Boolean
    )

    interface View : HeaderContract.View {
        fun showCaseStudies(rows: List<CaseStudyRow>)
        fun startTest(ids: IntArray, isVideo: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onCaseStudyClicked(row: CaseStudyRow)
        fun onStartClicked()
    }
}
