/*
 * Runs a Highway Code search on every edit of the field and lists the distinct results. Each new
 * search disposes of the previous one, so only the latest text can fill the list. The search runs
 * on the IO scheduler, and results arrive on the main thread. Both the binding and the running
 * search are released in onDestroyView.
 */
package com.midenia.refactoring.presentation.main.highway.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.FragmentHighwaySearchBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.OnItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Search over the Highway Code pages, shown over the list under the parent's header. Each change
 * of the text runs a new search; a tapped result opens its page.
 */
class HighwaySearchFragment : Fragment() {

    private var _binding: FragmentHighwaySearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    /**
     * The adapter lives as long as the fragment, unlike the binding, and is attached to each new
     * list view in onViewCreated.
     */
    private val adapter = GroupieAdapter()
    private var search: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHighwaySearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener(OnItemClickListener { item, _ ->
            if (item is SearchResultItem) openPage(item.rule)
        })
        binding.resultsList.layoutManager = LinearLayoutManager(requireContext())
        binding.resultsList.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        binding.resultsList.adapter = adapter

        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null text counts as empty, which clears the list.
                search(s?.toString().orEmpty())
            }
        })
        // Hidden at start: there is no text yet, so there is no empty-result message.
        binding.emptyText.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        search?.dispose()
        _binding = null
    }

    private fun search(text: String) {
        // Cancelling first keeps a slower earlier search from overwriting newer results.
        search?.dispose()
        // Blank text skips the search and clears the list without showing the empty message.
        if (text.isBlank()) {
            showResults(emptyList(), text)
            return
        }
        // Searches the trimmed text and drops duplicate rules; a failing search is shown like an
        // empty result.
        search = requireContext().appModule().highwayInteractor.search(text.trim())
            .map { it.distinct() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showResults(it, text) }, { showResults(emptyList(), text) })
    }

    private fun showResults(rules: List<Rule>, text: String) {
        adapter.clear()
        rules.forEach { adapter.add(SearchResultItem(it)) }
        // The empty message shows only for a non-blank query with no matches, for example "zzz"
        // when nothing is found.
        binding.emptyText.visibility =
            if (rules.isEmpty() && text.isNotBlank()) View.VISIBLE else View.GONE
    }

    private fun openPage(rule: Rule) {
        // Opens the rule's page in a new HighwayPageActivity with no anchor, passing the
        // sub-section as the page index.
        startActivity(
            HighwayPageActivity.intent(requireContext(), rule.paragraph, rule.section, rule.subSection, null)
        )
    }

    companion object {
        const val TAG = "HighwaySearchFragment"

        fun newInstance() = HighwaySearchFragment()
    }
}
