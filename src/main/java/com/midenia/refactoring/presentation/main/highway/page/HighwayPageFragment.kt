/*
 * Screen that pages through every page of one paragraph in a ViewPager, with back, previous and
 * next buttons and a title header. onCreate builds a HighwayPagePresenter from the arguments, and
 * the fragment forwards button taps, page selection and resume/pause to it. The presenter calls
 * back showPages, updateHeader and the page-step methods. The pager position is saved in the
 * instance state and handed back to the presenter, so a recreated screen reopens the page it was
 * on rather than the requested one.
 */
package com.midenia.refactoring.presentation.main.highway.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.HighwayPageAdapter
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.FragmentHighwayPageBinding

class HighwayPageFragment : Fragment(), HighwayPageContract.View {

    private var _binding: FragmentHighwayPageBinding? = null
    /**
     * Valid only between onCreateView and the moment _binding is cleared; reading it outside that
     * span throws.
     */
    private val binding get() = _binding!!

    private var presenter: HighwayPageContract.Presenter? = null
    private var adapter: HighwayPageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must come from newInstance, and the hosting activity must implement Navigator
        // or the cast throws.
        with(requireArguments()) {
            presenter = HighwayPagePresenter(
                PageModel(
                    getInt(PARAGRAPH),
                    getInt(SECTION),
                    getInt(PAGE),
                    getString(ANCHOR)
                ),
                savedInstanceState?.getInt(CURRENT_ITEM, -1) ?: -1,
                this@HighwayPageFragment,
                activity as Navigator,
                appModule(requireContext()).highwayInteractor
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHighwayPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            backButton.setOnClickListener { presenter?.onBackClick() }
            prevButton.setOnClickListener { presenter?.onPrevClick() }
            nextButton.setOnClickListener { presenter?.onNextClick() }
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    presenter?.onPageOpened(position)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_ITEM, binding.viewPager.currentItem)
    }

    override fun showPages(model: PagesModel) {
        adapter = HighwayPageAdapter(childFragmentManager, model.pages)
        with(binding.viewPager) {
            // The qualified name is needed: inside with(viewPager), a plain adapter would mean the
            // pager's own property.
            adapter = this@HighwayPageFragment.adapter
            currentItem = model.currentItem
        }
        // Called directly so the header is filled for the first page even if setting currentItem
        // raises no page-selected callback.
        presenter?.onPageOpened(model.currentItem)
    }

    override fun updateHeader(header: HeaderModel) {
        with(binding) {
            title.text = header.pageTitle
            prevButton.isEnabled = header.prevEnabled
            // Disabled icons are drawn at alpha 153 of 255 instead of fully opaque.
            prevButtonIcon.setAlpha(if (header.prevEnabled) 255 else 153)
            nextButton.isEnabled = header.nextEnabled
            nextButtonIcon.setAlpha(if (header.nextEnabled) 255 else 153)
        }
    }

    override fun showPrevPage() {
        with(binding.viewPager) {
            // The range is guarded by updateHeader disabling the button at the first page, and
            // ViewPager also clamps the value.
            currentItem -= 1
        }
    }

    override fun showNextPage() {
        with(binding.viewPager) {
            currentItem += 1
        }
    }

    companion object Factory {
        private const val PARAGRAPH = "paragraph"
        private const val SECTION = "section"
        private const val PAGE = "page"
        private const val ANCHOR = "anchor"
        private const val CURRENT_ITEM = "currentItem"

        /**
         * Packs the location into the argument bundle that onCreate reads; anchor may be null.
         */
        fun newInstance(
            paragraph: Int,
            section: Int,
            page: Int,
            anchor: String? = null
        ): HighwayPageFragment = HighwayPageFragment().apply {
            arguments = Bundle().apply {
                putInt(PARAGRAPH, paragraph)
                putInt(SECTION, section)
                putInt(PAGE, page)
                putString(ANCHOR, anchor)
            }
        }
    }
}
