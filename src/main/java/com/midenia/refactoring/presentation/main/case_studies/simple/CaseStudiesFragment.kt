/*
 * Shows the case-study menu as a column of inflated rows and forwards taps to
 * CaseStudiesPresenter, which decides what each row shows. The video or simple variant comes from
 * a fragment argument read on each use, so it survives fragment recreation. The presenter pushes
 * the full row list on every change, and the fragment rebuilds the whole column from it. Starting
 * a test launches CaseStudyTestActivity with the chosen ids.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.dialogs.HelpDialogFragment
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.CaseStudiesFragmentBinding

/**
 * The case-study menu, hosted by MainActivity. newInstance(isVideo = true) lists the video case
 * studies.
 */
class CaseStudiesFragment : HeaderFragment<CaseStudiesContract.Presenter, CaseStudiesFragmentBinding>(),
    CaseStudiesContract.View {

    /**
     * When the arguments are missing, the fragment falls back to the simple case studies.
     */
    private val isVideo: Boolean
        get() = arguments?.getBoolean(isVideoKey) ?: false

    /**
     * Both repos are passed, and the presenter picks one of them by isVideo.
     */
    override fun createPresenter(navigator: Navigator): CaseStudiesContract.Presenter =
        CaseStudiesPresenter(
            this, navigator, isVideo, appModule.caseStudiesRepo, appModule.videoCaseStudiesRepo,
            appModule.caseStudiesStatistics, appModule.accessService
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CaseStudiesFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(if (isVideo) R.string.theory_video_case_studies else R.string.theory_case_studies))
        binding.startButton.setOnClickListener { presenter.onStartClicked() }
        // Start stays disabled until showCaseStudies reports a selected row.
        binding.startButton.isEnabled = false
    }

    /**
     * The help dialog gets three string arrays, each picked by variant; for simple case studies,
     * the first two are the same array.
     */
    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(), childFragmentManager,
            resources.getStringArray(if (isVideo) R.array.VideoCaseStudyHelp_lite else R.array.CaseStudyHelp),
            resources.getStringArray(if (isVideo) R.array.VideoCaseStudyHelp else R.array.CaseStudyHelp),
            resources.getStringArray(if (isVideo) R.array.VideoCaseStudyHelp_Titles else R.array.CaseStudyHelpTitles)
        )
    }

    /**
     * Each call removes all previous row views and their click listeners and inflates every row
     * again, so rows must be the full list, not a change set.
     */
    override fun showCaseStudies(rows: List<CaseStudiesContract.CaseStudyRow>) {
        val container = binding.caseStudiesContainer
        container.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        rows.forEach { row ->
            val item = inflater.inflate(R.layout.case_study_list_item, container, false)
            // row.id is zero-based, so the first case study is titled with 1.
            item.findViewById<TextView>(R.id.case_study_title).text = getString(R.string.theory_case_study_n, row.id + 1)
            item.findViewById<TextView>(R.id.case_study_text).text = row.text
            // A locked row shows the locked text instead of its score. An unlocked row shows
            // correct against total, for example 3 of 5.
            item.findViewById<TextView>(R.id.case_study_result).text = when {
                row.isLocked -> getString(R.string.theory_locked)
                else -> getString(R.string.theory_case_study_result, row.correct, row.total)
            }
            item.findViewById<TextView>(R.id.case_study_state).text = if (row.isSelected) getString(R.string.theory_chosen_mark) else ""
            item.setBackgroundColor(
                ContextCompat.getColor(requireContext(), if (row.isSelected) R.color.theory_answer_selected else R.color.theory_answer_normal)
            )
            // Locked rows stay clickable but are dimmed to 60% opacity; the presenter turns their
            // tap into the upgrade screen.
            item.alpha = if (row.isLocked) 0.6f else 1f
            item.setOnClickListener { presenter.onCaseStudyClicked(row) }
            container.addView(item)
        }
        binding.emptyText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        // Start follows the selection and is enabled only while some row is selected.
        binding.startButton.isEnabled = rows.any { it.isSelected }
    }

    /**
     * The isVideo given here comes from the presenter, not from the fragment argument.
     */
    override fun startTest(ids: IntArray, isVideo: Boolean) {
        startActivity(
            Intent(requireContext(), CaseStudyTestActivity::class.java)
                .putExtra(CaseStudyTestActivity.idsKey, ids)
                .putExtra(CaseStudyTestActivity.isVideoKey, isVideo)
        )
    }

    companion object {
        private const val isVideoKey = "isVideo"

        /**
         * The flag is stored in the arguments rather than in a field, so it is kept across
         * fragment recreation.
         */
        fun newInstance(isVideo: Boolean = false) = CaseStudiesFragment().apply {
            arguments = Bundle().apply { putBoolean(isVideoKey, isVideo) }
        }
    }
}
