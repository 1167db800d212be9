/*
 * Shows a stored test's score and its question list. The test is looked up by the id that
 * newInstance puts in the arguments. Each question is rebuilt with its stored result copied into
 * previouslyResult, and the adapter lists them with topic names in the current language. A row
 * click sets the test's current question, marks every result answered and starts
 * ResultQuestionActivity with the test as a Parcelable extra.
 */
package com.midenia.refactoring.presentation.test.results

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.QuestionsResultsFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.ui.activities.ResultQuestionActivity
import com.midenia.theorytest.ui.adapters.ResultSearchListAdapter

/**
 * The questions of a stored test (TestRepository) with the result of each; a row opens the
 * review at that question.
 */
class QuestionsResultsFragment : HeaderFragment<HeaderPresenter, QuestionsResultsFragmentBinding>() {

    override fun createPresenter(navigator: Navigator) = HeaderPresenter(navigator)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        QuestionsResultsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.theory_results))
        binding.header.showBackButton()
        binding.header.hideActionButton()
        // A missing test leaves the header set up and the list empty, and no error is shown.
        val test = appModule.testRepository.get(requireArguments().getInt(testIdKey)) ?: return
        val context = requireContext()
        // Item i of this list is question i of the test, which is why the clicked position can be
        // used as the test's current question.
        val questions: List<Question> = (0 until test.numberOfQuestions).map { index ->
            test.getQuestion(context, index).also { it.previouslyResult = test.getQuestionResult(index).result }
        }
        // The score is a whole percent, truncated: 7 correct of 9 gives 700 / 9 = 77. Zero
        // questions gives 0 rather than a division by zero.
        binding.summary.text = getString(R.string.theory_result_text, test.numberOfCorrectAnswers, test.numberOfQuestions,
            if (test.numberOfQuestions == 0) 0 else test.numberOfCorrectAnswers * 100 / test.numberOfQuestions)
        val topicNames = QuestionsSource.instance(context).getTopicNames(LocalizationUtil.currentLanguage(context))
        binding.resultsList.adapter = ResultSearchListAdapter(context, questions, 0, topicNames)
        binding.resultsList.setOnItemClickListener { _, _, position, _ ->
            test.currentQuestion = position
            // The results are changed on the test object itself before it is parcelled, so the
            // activity receives a test whose questions are all answered.
            for (r in test.questionResults) r.answered = true
            startActivity(Intent(activity, ResultQuestionActivity::class.java).putExtra("test", test as Parcelable))
        }
    }

    companion object {
        private const val testIdKey = "testId"

        /**
         * The id travels in the arguments Bundle, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(testId: Int) = QuestionsResultsFragment().apply {
            arguments = Bundle().apply { putInt(testIdKey, testId) }
        }
    }
}
