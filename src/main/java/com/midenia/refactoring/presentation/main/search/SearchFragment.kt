/*
 * Drives the search screen's view side. Every edit in the search field and every filter-button tap
 * goes to the presenter, which calls back showSearchResults with the filtered questions and
 * setButtonQuestionResultTypeState with the chosen filter. A tap on a row sends its position to
 * the presenter, which calls showQuestionsResults to open ResultQuestionActivity on a Search test
 * built from the current results. onViewCreated wires all listeners and then runs one search with
 * the field's current text, so the list is filled before the user types.
 */
package com.midenia.refactoring.presentation.main.search

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import arrow.core.extensions.option.applicative.unit
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.SearchMenuFragmentPhoneBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.ResultQuestionActivity
import com.midenia.theorytest.ui.adapters.ResultSearchListAdapter
import com.midenia.theorytest.utils.AndroidUtils
import com.midenia.theorytest.utils.Utils

class SearchFragment : HeaderFragment<SearchContract.Presenter, SearchMenuFragmentPhoneBinding>(), SearchContract.View {
    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * The presenter keeps this fragment as its view and gets the questions, statistics and test
     * sources from appModule together with the navigator passed in here.
     */
    override fun createPresenter(navigator: Navigator): SearchContract.Presenter {
        return SearchPresenter(
            this,
            requireContext(),
            navigator,
            appModule.questionsRepository,
            appModule.statisticsService,
            appModule.testRepository
        )
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SearchMenuFragmentPhoneBinding {
        return SearchMenuFragmentPhoneBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.title = getString(R.string.Search)
        binding.header.hideActionButton()

        // Only onTextChanged does anything: each edit reruns the search with the field's whole
        // text, not just the changed part.
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onSearchTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // The keyboard's search action only hides the keyboard and returns true to consume the
        // event, because the search has already run on each keystroke; any other action returns
        // false so default handling still applies.
        binding.searchField.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AndroidUtils.hideKeyboard(requireContext())
                true
            } else {
                false
            }
        }

        // The position is the raw list row, which can include the footer. The presenter ignores
        // positions past its results: with 3 results the footer is at position 3, and 3 <= 3
        // returns early.
        binding.questionsList.setOnItemClickListener { adapterView, view, position, id ->
            presenter.onQuestionClick(position)
        }

        // Adds a blank footer with the height of test_bottom_bar_height after the last row, which
        // gives the list trailing space of that height.
        var footerView = LayoutInflater.from(context).inflate(R.layout.empty_footer, binding.questionsList, false)
        val layoutParams = footerView.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.test_bottom_bar_height)
        footerView.layoutParams = layoutParams
        binding.questionsList.addFooterView(footerView)

        binding.btnAll.setOnClickListener { presenter.onButtonAllClick() }
        binding.btnCorrect.setOnClickListener { presenter.onButtonCorrectClick() }
        binding.btnWrong.setOnClickListener { presenter.onButtonWrongClick() }
        binding.btnFlagged.setOnClickListener { presenter.onButtonFlaggedClick() }

        // Runs the first search now that the listeners are set, using whatever text the field
        // already holds.
        presenter.onSearchTextChanged(binding.searchField.text.toString())
    }

    /**
     * An empty result hides the list and returns without setting a new adapter. The next non-empty
     * result makes the list visible again.
     */
    override fun showSearchResults(questions: List<Question>) {
        if (questions.isEmpty()) {
            binding.questionsList.visibility = View.GONE
            return
        }

        // Writes each question's stored result into the same Question objects the presenter keeps
        // as its last results, before the adapter reads them.
        for (question in questions) {
            question.previouslyResult = Statistics.instance(context)
                .getQuestionResult(question.identifier)
        }

        binding.questionsList.visibility = View.VISIBLE
        val topicNames = QuestionsSource.instance(context)
            .getTopicNames(LocalizationUtil.currentLanguage(requireContext()))
        binding.questionsList.adapter = ResultSearchListAdapter(context, questions, 0, topicNames)
    }

    /**
     * All four buttons are first reset to the normal color, so at most one stays highlighted after
     * a change of filter.
     */
    override fun setButtonQuestionResultTypeState(questionResultType: QuestionResultType) {
        val color_normal = Utils.getColor(
            activity,
            R.attr.results_mode_button_text_color
        )
        val color_selected = Utils.getColor(
            activity,
            R.attr.results_mode_button_selected_text_color
        )
        binding.btnAll.setTextColor(color_normal)
        binding.btnCorrect.setTextColor(color_normal)
        binding.btnWrong.setTextColor(color_normal)
        binding.btnFlagged.setTextColor(color_normal)

        when (questionResultType) {
            // Unattempted has no button, so every button keeps the normal color.
            Unattempted -> unit()
            Correct -> binding.btnCorrect.setTextColor(color_selected)
            Wrong -> binding.btnWrong.setTextColor(color_selected)
            Flagged -> binding.btnFlagged.setTextColor(color_selected)
            All -> binding.btnAll.setTextColor(color_selected)
        }
    }

    /**
     * The test holds the global ids of all current results and starts at the tapped index, so
     * ResultQuestionActivity opens on the tapped question within the whole result list.
     */
    override fun showQuestionsResults(questions: List<Question>, position: Int) {
        val intent = Intent(activity, ResultQuestionActivity::class.java)
        val test = Test.create(
            activity,
            TestType.Search,
            questions.map { it.globalId })
        test.currentQuestion = position
        intent.putExtra("test", test as Parcelable)
        for (r in test.questionResults) r.answered = true
        startActivity(intent)
    }
}
