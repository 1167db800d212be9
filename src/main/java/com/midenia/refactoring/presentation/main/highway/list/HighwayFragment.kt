/*
 * Shows the Highway Code as a Groupie list of paragraphs that expand into their sections, and
 * toggles a search panel from the header's action icon. The presenter built in createPresenter
 * loads data and calls back into showParagraphs and showRateMessage through the view contract.
 * onViewCreated must run before showParagraphs, because it creates the lateinit adapter that
 * showParagraphs attaches and fills. No field tracks whether search is open: onActionButtonClicked
 * checks for the child fragment under HighwaySearchFragment.TAG.
 */
package com.midenia.refactoring.presentation.main.highway.list

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel
import com.midenia.refactoring.presentation.main.highway.list.recycler.ExpandableHeaderItem
import com.midenia.refactoring.presentation.main.highway.list.recycler.SectionItem
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.presentation.main.highway.search.HighwaySearchFragment
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.FragmentHighwayBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.groupiex.plusAssign

class HighwayFragment : HeaderFragment<HighwayContract.Presenter, FragmentHighwayBinding>(),
    HighwayContract.View {

    /**
     * Set in onViewCreated; reading it before then throws, since it is lateinit.
     */
    private lateinit var groupAdapter: GroupieAdapter
    /**
     * Only section rows are handled here, so taps on other items do nothing in this listener.
     * Section rows open their page directly rather than through the presenter's onSectionClick.
     */
    private val onItemClickListener = OnItemClickListener { item, _ ->
        if (item is SectionItem) {
            openSectionPage(item.paragraphId, item.sectionId)
        }
    }

    override fun createPresenter(navigator: Navigator): HighwayContract.Presenter =
        HighwayPresenter(
            this,
            navigator,
            appModule.highwayInteractor,
            appModule.config,
            appModule.appPreferences
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHighwayBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Highway_Code))
        binding.header.showActionIcon(R.drawable.ic_search_black_24dp)
        // Matches the header state that hideSearch restores, so the first action click opens
        // search.
        binding.header.setActionButton(getString(R.string.Done), false)

        groupAdapter = GroupieAdapter().apply { setOnItemClickListener(this@HighwayFragment.onItemClickListener) }

        binding.paragraphsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HighwayFragment.context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(this@HighwayFragment.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun showRateMessage() {
        // Taps outside do not close it. The negative button only closes it and leaves the rated
        // flag unset, so the dialog can appear again at a later threshold.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.RateMessage)
            .setTitle(R.string.please_rate_our_app)
            .setCancelable(false)
            .setNegativeButton(R.string.enjoy_no) { _: DialogInterface, _: Int -> }
            .setPositiveButton(R.string.RateNow) { _: DialogInterface, _: Int ->
                presenter.appWasRated()
                // If the fragment has detached, a null context skips the review flow, but the
                // rated flag is already saved.
                context?.let {
                    startReviewFlow(it, this.requireActivity())
                }
            }
            .create()
            .show()
    }

    override fun showParagraphs(paragraphs: List<ParagraphModel>) {
        // The adapter is attached here rather than in onViewCreated, so the list has no adapter
        // until the first data arrives.
        binding.paragraphsList.adapter = groupAdapter

        // Each paragraph becomes one expandable group, with its sections as children. Groups from
        // an earlier call are cleared first. A paragraph with no sections still gets a header.
        groupAdapter.clear()
        paragraphs.forEach { paragraph ->
            ExpandableGroup(ExpandableHeaderItem(paragraph.name)).also { expandableGroup ->
                paragraph.sections.forEach {
                    expandableGroup.add(SectionItem(it.name, paragraph.id, it.id))
                }
                groupAdapter.plusAssign(expandableGroup)
            }
        }
    }

    override fun onActionButtonClicked() {
        // If a search fragment is present under its tag it is removed, and otherwise one is added,
        // so each click flips between the two.
        childFragmentManager.findFragmentByTag(HighwaySearchFragment.TAG)?.let { fragment ->
            hideSearch(fragment)
        } ?: run { showSearch() }
    }

    override fun openSectionPage(paragraph: Int, section: Int) {
        requireContext().startActivity(HighwayPageActivity.intent(requireContext(), paragraph, section))
    }

    private fun showSearch() {
        binding.container.visibility = View.VISIBLE
        // replace swaps out whatever is already in the container, and the tag is what
        // onActionButtonClicked looks for later.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, HighwaySearchFragment.newInstance(), HighwaySearchFragment.TAG)
            .commit()

        binding.header.hideActionIcon()
        binding.header.setActionButton(requireContext().getString(R.string.Done), true)
    }

    private fun hideSearch(fragment: Fragment) {
        binding.container.visibility = View.GONE
        childFragmentManager.beginTransaction().remove(fragment).commit()

        binding.header.showActionIcon(R.drawable.ic_search_black_24dp)
        binding.header.setActionButton(requireContext().getString(R.string.Done), false)
    }

    companion object {
        fun newInstance() = HighwayFragment()
    }
}
