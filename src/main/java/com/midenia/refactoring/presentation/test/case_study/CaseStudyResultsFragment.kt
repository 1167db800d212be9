package com.midenia.refactoring.presentation.test.case_study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.R
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource

/**
 * The results of a finished case-study test: the number right and each question with its verdict.
 */
class CaseStudyResultsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.case_study_results_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val testData: TestData = requireArguments().getParcelable(testDataKey) ?: return
        val isVideo = requireArguments().getBoolean(isVideoKey)
        val module = requireContext().appModule()
        val questions: List<Question> = if (isVideo) {
            val items = module.videoCaseStudiesRepo.getCaseStudies()?.items ?: emptyList()
            testData.ids.flatMap { id -> items.getOrNull(id)?.questions ?: emptyList() }
        } else {
            val items = module.caseStudiesRepo.getCaseStudies()?.items ?: emptyList()
            testData.ids.flatMap { id -> items.getOrNull(id)?.questions ?: emptyList() }
        }
        val results = testData.results
        view.findViewById<TextView>(R.id.results_summary).text =
            getString(R.string.theory_result_text, testData.numberOfCorrectAnswers, results.size,
                if (results.isEmpty()) 0 else testData.numberOfCorrectAnswers * 100 / results.size)
        val list = view.findViewById<LinearLayout>(R.id.results_list)
        val source = QuestionsSource.instance(requireContext())
        results.forEachIndexed { index, result ->
            val row = TextView(requireContext())
            val text = questions.getOrNull(index)?.let { source.getString(it.text, requireContext()) } ?: ""
            val verdict = getString(
                when {
                    !result.isAnswered -> R.string.theory_not_answered
                    result.result > 0 -> R.string.theory_answer_correct
                    else -> R.string.theory_answer_wrong
                }
            )
            row.text = getString(R.string.theory_result_row, index + 1, text, verdict)
            row.setPadding(0, 12, 0, 12)
            if (result.isAnswered) {
                row.setTextColor(ContextCompat.getColor(requireContext(),
                    if (result.result > 0) R.color.theory_result_correct_text else R.color.theory_result_wrong_text))
            }
            list.addView(row)
        }
        view.findViewById<View>(R.id.results_close).setOnClickListener { activity?.finish() }
    }

    companion object {
        private const val testDataKey = "testData"
        private const val isVideoKey = "isVideo"

        fun newInstance(testData: TestData, isVideo: Boolean) = CaseStudyResultsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(testDataKey, testData)
                putBoolean(isVideoKey, isVideo)
            }
        }
    }
}
